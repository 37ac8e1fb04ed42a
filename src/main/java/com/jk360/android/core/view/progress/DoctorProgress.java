/*
 * Extends the app's DoctorProgress under the core package name; only the constructor used when
 * inflating from XML is given.
 */
package com.jk360.android.core.view.progress;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's loading animation (com.brabevel.doctor.ui.widget.DoctorProgress) as the core notice
 * layouts name it.
 */
public class DoctorProgress extends com.brabevel.doctor.ui.widget.DoctorProgress {

    public DoctorProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
