/*
 * Base for wheel adapters that keeps a lazily created list of DataSetObserver instances;
 * subclasses call notifyDataChanged or notifyDataInvalidated to forward onChanged or onInvalidated
 * to each registered observer.
 */
package com.jk360.android.core.view.wheelview;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;

public abstract class AbstractWheelAdapter implements WheelViewAdapter {

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        // By default no empty-item view is supplied; subclasses override this when they need one.
        return null;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        if(observers == null) {
            // The list is created on the first registration, so an adapter that is never observed
            // holds no list.
            observers = new LinkedList<DataSetObserver>();
        }
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if(observers != null) {
            observers.remove(observer);
        }
    }

    protected void notifyDataChanged() {
        // Before any registration the list is null, and notifying does nothing.
        if (observers != null) {
            for (DataSetObserver observer: observers) {
                observer.onChanged();
            }
        }
    }

    protected void notifyDataInvalidated() {
        if (observers != null) {
            for (DataSetObserver observer: observers) {
                observer.onInvalidated();
            }
        }
    }

    /** List of observers */
    private List<DataSetObserver> observers;
}
