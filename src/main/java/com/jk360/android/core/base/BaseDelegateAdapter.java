/*
 * Bridges an AdapterDelegates delegate to the ItemBinder interface: it inflates the layout from
 * getLayoutRes2 into a VH and passes each bound item to bind. Subclasses supply the layout and the
 * bind logic.
 */
package com.jk360.android.core.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import com.jk360.android.core.view.VH;
import com.jk360.android.core.widget.AdapterBinder;

import java.util.List;

public abstract class BaseDelegateAdapter<ELEMENT, LIST extends List<ELEMENT>> extends AdapterDelegate<LIST> implements AdapterBinder.ItemBinder<ELEMENT> {
    public BaseDelegateAdapter() {
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        return new VH(context, inflater.inflate(getLayoutRes2(), parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull LIST alist, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        // Holders not created as VH are skipped silently, so bind only ever sees a VH. Payloads
        // are ignored, and position indexes alist directly.
        if (holder instanceof VH) {
            VH vh = VH.class.cast(holder);
            bind(vh, position, alist.get(position));
        }
    }
}
