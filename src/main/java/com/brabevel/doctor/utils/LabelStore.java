/*
 * Turns a list of labels into one comma-separated id string and stores it in the app's default
 * preferences under USER_LABEL_KEY.
 */
package com.brabevel.doctor.utils;

import android.content.Context;

import com.brabevel.doctor.bean.HomeLabelBean;

import java.util.List;

/**
 * The user's health labels, kept as comma-separated ids under "USER_LABEL" (the tagIds the
 * recommendations ask for).
 */
public class LabelStore {
    public static final String USER_LABEL_KEY = "USER_LABEL";

    public static void saveLabels(Context context, List<HomeLabelBean.LableContent> labels) {
        StringBuilder ids = new StringBuilder();
        if (labels != null) {
            for (HomeLabelBean.LableContent label : labels) {
                // Labels without an id are skipped, so no empty slots appear between commas; ids
                // A, "" and B store "A,B".
                if (StringUtils.isEmpty(label.getId())) {
                    continue;
                }
                if (ids.length() > 0) {
                    ids.append(',');
                }
                ids.append(label.getId());
            }
        }
        // No ids at all, including a null list, stores null, which removes the key instead of
        // leaving empty text.
        PreferenceUtils.putString(context, USER_LABEL_KEY, ids.length() == 0 ? null : ids.toString());
    }
}
