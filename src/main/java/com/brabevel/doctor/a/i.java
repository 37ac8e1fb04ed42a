package com.brabevel.doctor.a;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.brabevel.doctor.R;
import com.brabevel.doctor.adapter.SwipeDeleteAdapter;
import com.brabevel.doctor.ui.widget.SwipeView;

import java.util.List;

/**
 * The swipe-to-delete adapter under the shrunk name the medicine history screen uses; its row
 * holder names the swipe view a, the delete button b and the row's content c.
 */
public class i extends SwipeDeleteAdapter {

    public i(List items, Context context) {
        super(items, context);
    }

    public static class a_2 {
        public SwipeView a;
        public TextView b;
        public View c;

        public a_2(View view) {
            a = (SwipeView) view.findViewById(R.id.swipeView);
            b = (TextView) view.findViewById(R.id.delete);
            c = view.findViewById(R.id.content_view);
        }
    }
}
