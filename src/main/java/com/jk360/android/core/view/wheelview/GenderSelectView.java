/*
 * A two-item gender picker made of a three-row WheelView over GENDER_DATA, a title showing the
 * chosen gender, and cancel and commit buttons. The inner adapter tags each row it builds with its
 * index and remembers the parent view, and the change and scroll listeners search that parent by
 * tag to restyle rows. On commit, the Gender at the wheel's current index goes to the
 * OnRefreshListener. registerListener must be called with the hosting Dialog before the buttons
 * respond.
 */
package com.jk360.android.core.view.wheelview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.jk360.android.core.R;

public class GenderSelectView extends LinearLayout {
    WheelView wheelView;
    private ImageView cancelView;
    private TextView commitView;
    private TextView titleView;
    private String gender;
    private String selectedText;
    private Context context;
    private OnRefreshListener refreshListener;


    /**
     * The wheel index is used directly as an index into this array, so row 0 is "男" with code 1
     * and row 1 is "女" with code 2.
     */
    public static final Gender[] GENDER_DATA = {new Gender("男", 1), new Gender("女", 2)};

    public GenderSelectView(Context context, String gender) {
        super(context);
        this.context = context;
        // The passed string serves both as the initial title text and, in setupWheels, as the
        // choice of starting row.
        this.gender = gender;
        initView();
    }

    public GenderSelectView(Context context) {
        this(context, "");
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.dialog_gender, this);
        cancelView = (ImageView) findViewById(R.id.cancel);
        commitView = (TextView) findViewById(R.id.commit);
        titleView = (TextView) findViewById(R.id.tv_sj);
        titleView.setText(gender);
        wheelView = (WheelView) findViewById(R.id.wheel_1);
        setupWheels();
    }


    private void setupWheels() {
        wheelView.setVisibleItems(3);
        wheelView.setCyclic(false);
        wheelView.setViewAdapter(new MyWheelAdapter(context, GENDER_DATA, wheelView));
        wheelView.setWheelBackground(R.color.whiter);
        wheelView.setWheelForeground(R.mipmap.bg_wv_current_center);
        wheelView.addChangingListener(wheelChangedListener);
        wheelView.addScrollingListener(wheelScrollListener);
        // Only the exact string "男" selects row 0; any other value, including the empty string
        // from the one-argument constructor, starts on row 1.
        if ("男".equals(gender)) {
            wheelView.setCurrentItem(0);
        } else {
            wheelView.setCurrentItem(1);
        }
    }


    private OnWheelChangedListener wheelChangedListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            // The container is set only once the adapter has built a row, so it can be null before
            // the first layout, and then nothing is restyled.
            View container = ((MyWheelAdapter) wheel.getViewAdapter()).getContainer();
            if (container != null) {
                try {
                    // Items are found by the decimal index tag set in getItem. If an item view is
                    // not currently built, the resulting exception is caught and passed to ThrowableExtension.printStackTrace.
                    TextView newGenderView = (TextView) container.findViewWithTag("" + newValue);
                    newGenderView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    newGenderView.setTextColor(Color.parseColor("#333333"));
                    TextView oldGenderView = (TextView) container.findViewWithTag("" + oldValue);
                    oldGenderView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    oldGenderView.setTextColor(Color.parseColor("#c1c1c1"));
                    // At this point the title takes the previous row's text; when scrolling
                    // finishes, it is reset from GENDER_DATA at the current index.
                    titleView.setText(oldGenderView.getText().toString());
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }
    };

    private OnWheelScrollListener wheelScrollListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {

        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            View container = ((MyWheelAdapter) wheel.getViewAdapter()).getContainer();
            int currentItemIndex = wheel.getCurrentItem();
            if (container != null) {
                TextView genderView = (TextView) container.findViewWithTag("" + currentItemIndex);
                genderView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                genderView.setTextColor(Color.parseColor("#333333"));
            }
            // The title is taken from GENDER_DATA at the wheel's current index, not from a row
            // view.
            String gender = GenderSelectView.GENDER_DATA[wheelView.getCurrentItem()].genderStr;
            titleView.setText(gender.toString());
        }
    };

    /**
     * Binds both buttons to the dialog that hosts this view; until this is called, neither button
     * has a click listener.
     */
    public void registerListener(final Dialog dialog) {
        cancelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        commitView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first; the selection is then read from the title text
                // and from the wheel's current index, and the listener is called only if one was
                // set.
                dialog.dismiss();
                selectedText = titleView.getText().toString();
                if (refreshListener != null) {
                    int genderIndex = GenderSelectView.this.wheelView.getCurrentItem();
                    refreshListener.refresh(GenderSelectView.GENDER_DATA[genderIndex]);
                }
            }
        });


    }


    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }


    private class MyWheelAdapter extends AbstractWheelTextAdapter {
        private Gender[] genders;
        private WheelView wheel;
        private int unusedIndex;
        private View container;

        MyWheelAdapter(Context context, Gender[] genders, WheelView wheel) {
            super(context);
            this.genders = genders;
            this.wheel = wheel;
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            View view = super.getItem(index, convertView, parent);
            // The parent passed here is kept as the container that both listeners search with
            // findViewWithTag.
            this.container = parent;
            // Tags are decimal index strings, for example "1" for the second row, matching the ""
            // + value lookups in the listeners.
            view.setTag("" + index);
            // Only the row at the wheel's current index is highlighted when built; other rows are
            // left as super.getItem returned them.
            if (index == wheel.getCurrentItem()) {
                ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                ((TextView) view).setTextColor(Color.parseColor("#333333"));
            }
            return view;
        }

        @Override
        public int getItemsCount() {
            return genders.length;
        }

        @Override
        protected CharSequence getItemText(int index) {
            // Out-of-range indexes return null; in range, the gender string itself is returned.
            if (index >= 0 && index < genders.length) {
                CharSequence genderStr = genders[index].genderStr;
                if (genderStr instanceof CharSequence) {
                    return genderStr;
                }
                return genderStr.toString();
            }
            return null;
        }

        public View getContainer() {
            return container;
        }
    }


    /**
     * Pairs the displayed label with the numeric code that reaches the refresh listener.
     */
    public static class Gender {
        public String genderStr;
        public int genderCode;

        public Gender(String genderStr, int genderCode) {
            this.genderStr = genderStr;
            this.genderCode = genderCode;
        }
    }


    public interface OnRefreshListener {
        void refresh(Gender genderObj);
    }
}
