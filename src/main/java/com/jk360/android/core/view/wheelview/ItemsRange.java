package com.jk360.android.core.view.wheelview;

/**
 * Range of visible items.
 */
public class ItemsRange {
    /** First item number */
    private int first;

    /** Items count */
    private int count;
    
    /**
     * Default constructor. Creates an empty range
     */
    public ItemsRange() {
        this(0, 0);
    }
    
    /**
     * Constructor
     * @param first the number of first item
     * @param count the count of items
     */
    public ItemsRange(int first, int count) {
        this.first = first;
        this.count = count;
    }

    /**
     * @return the number of first item
     */
    public int getFirst() {
        return first;
    }

    /**
     * @return the number of last item
     */
    public int getLast() {
        // Last is inclusive: first 3 with count 4 gives 6. An empty range gives first - 1, so
        // contains() is false for every number.
        return getFirst() + getCount() - 1;
    }
    
    /**
     * @return the count of items
     */
    public int getCount() {
        return count;
    }
    
    /**
     * Determines whether specified number of item is contained
     *   by this range
     * @param number the item number
     * @return true if item is contained
     */
    public boolean contains(int number) {
        return number >= getFirst() && number <= getLast();
    }
}
