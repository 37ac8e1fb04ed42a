/*
 * Supplies the chat list's rows. getView inflates the row layout only when no recycled view is
 * offered, caches the row's child views in a ViewHolder kept as the view's tag, and then has the
 * Message at that position draw itself into the holder. Rows are reused across positions, so each
 * Message's showMessage must reset whatever an earlier message left on the holder's views.
 */
package com.tencent.im;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.call.R;

import java.util.List;

/**
 * The chat's rows: each Message draws itself into a row's ViewHolder.
 */
public class ChatAdapter extends ArrayAdapter<Message> {

    /**
     * Layout inflated for each new row; it must hold every id ViewHolder looks up, since
     * findViewById gives null for an id it cannot find.
     */
    private final int resourceId;

    public ChatAdapter(Context context, int resource, List<Message> objects) {
        super(context, resource, objects);
        resourceId = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder viewHolder;
        // A null convertView means there is no row to recycle, so one is inflated with
        // attachToRoot false because the list attaches it itself. Otherwise the holder saved in
        // the tag is reused, which skips the id lookups.
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        getItem(position).showMessage(viewHolder, getContext());
        return view;
    }

    public static class ViewHolder {
        public final View leftPanel;
        public final View rightPanel;
        public final LinearLayout leftMessage;
        public final LinearLayout rightMessage;
        public final TextView leftStatus;
        public final TextView rightStatus;
        public final TextView systemMessage;

        /**
         * Each child is looked up once per inflated row; the casts fail if the layout gives those
         * ids other view types.
         */
        ViewHolder(View row) {
            leftPanel = row.findViewById(R.id.im_left_panel);
            rightPanel = row.findViewById(R.id.im_right_panel);
            leftMessage = (LinearLayout) row.findViewById(R.id.im_left_message);
            rightMessage = (LinearLayout) row.findViewById(R.id.im_right_message);
            leftStatus = (TextView) row.findViewById(R.id.im_left_status);
            rightStatus = (TextView) row.findViewById(R.id.im_right_status);
            systemMessage = (TextView) row.findViewById(R.id.im_system_message);
        }
    }
}
