/*
 * Fills a TextView with a gray label followed by the type name of each non-null entry, each name
 * followed by two spaces, and hides the view when the list is null or empty.
 */
package com.brabevel.doctor.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.ImportantTypeEntity;

import java.util.List;

public class ImportantTypeTextHelper {
	public static void showImportantTypes(Context context,
											  TextView tv,
											  List<ImportantTypeEntity> importantTypeList,
											  boolean prefix){
        if(importantTypeList != null && importantTypeList.size() != 0) {
            tv.setVisibility(View.VISIBLE);
            String name = context.getResources().getString(R.string.nearby_hospital_point);
            SpannableString spannableString = new SpannableString(name);
            // Only the label gets the gray span; the names appended later use the view's own text
            // colour.
            int color = context.getResources().getColor(R.color.common_gray);
            spannableString.setSpan(new ForegroundColorSpan(color), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(spannableString);
            if (importantTypeList != null) {
                for (ImportantTypeEntity importantType : importantTypeList) {
                    if (importantType != null ) {
                        String txt = importantType.getType_name();
                        // A null or empty name is shown as a single space, so its two-space
                        // separator still appears.
                        txt = TextUtils.isEmpty(txt) ? " " : txt;
                        tv.append(txt);
                        tv.append("  ");
                    }
                }
            }
        } else {
        	tv.setVisibility(View.GONE);
 		}
	}
}
