/*
 * Customizes a loading indicator: labels for the pull, release and refreshing states, a
 * last-updated line, the label typeface and the loading drawable.
 */
package com.brabevel.doctor.ui.widget.listview;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public interface ILoadingLayout {

    public void setPullLabel(CharSequence pullLabel);
	
	public void setRefreshingLabel(CharSequence refreshingLabel);
	
	public void setReleaseLabel(CharSequence releaseLabel);

    public void setTextTypeface(Typeface tf);

    public void setLastUpdatedLabel(CharSequence label);
	
	public void setLoadingDrawable(Drawable drawable);
}
