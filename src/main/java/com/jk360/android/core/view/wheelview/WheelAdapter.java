package com.jk360.android.core.view.wheelview;

/**
 * Text-based wheel adapter. getItem returns the text for an index and may return null.
 */
public interface WheelAdapter {
    /** Get items count */
    public int getItemsCount();

    /**
     * Get a wheel item
     * 
     * @param index
     *            the item index
     * @return the wheel item text or null
     */
    public String getItem(int index);

    /**
     * Get maximum length of the item, not count unlimited length items
     * 
     * @return the maximum length of wheel item text
     */
    public int getMaximumLength();
}
