/*
 * Base of the chat's message types, holding the IM library's message and the row-drawing steps
 * that a subclass's showMessage combines. These steps are choosing the sender's side and its
 * bubble, clearing a recycled bubble, writing the send time, or turning the row into a single
 * system line. Subclasses also give a summary and a save step.
 */
package com.tencent.im;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.TIMMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One chat message over a TIMMessage: it draws itself into a ChatAdapter row, in the right-hand
 * bubble when the current user sent it and in the left-hand one otherwise.
 */
public abstract class Message {

    protected TIMMessage message;

    public TIMMessage getMessage() {
        return message;
    }

    public boolean isSelf() {
        return message.isSelf();
    }

    /**
     * Shows this message's side of the row and hides the other side and the system line, then
     * returns the bubble to draw into.
     */
    public ViewGroup getBubbleView(ChatAdapter.ViewHolder viewHolder) {
        viewHolder.systemMessage.setVisibility(View.GONE);
        // Both panels are set every time, because the recycled row may last have shown a message
        // from the other side or a system line.
        viewHolder.leftPanel.setVisibility(isSelf() ? View.GONE : View.VISIBLE);
        viewHolder.rightPanel.setVisibility(isSelf() ? View.VISIBLE : View.GONE);
        return isSelf() ? viewHolder.rightMessage : viewHolder.leftMessage;
    }

    /** Empties both bubbles and drops their click handlers, as a recycled row may hold another message. */
    public void clearView(ChatAdapter.ViewHolder viewHolder) {
        // Every getBubbleView call also reapplies the panel visibility, so only the bubble on this
        // message's side is cleared.
        getBubbleView(viewHolder).removeAllViews();
        getBubbleView(viewHolder).setOnClickListener(null);
    }

    /** Shows when the message was sent, under its bubble. */
    public void showStatus(ChatAdapter.ViewHolder viewHolder) {
        // The timestamp is multiplied by 1000 into the milliseconds Date expects. The pattern
        // gives a two-digit month and day, then 24-hour hours and minutes.
        String time = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(message.timestamp() * 1000));
        TextView status = isSelf() ? viewHolder.rightStatus : viewHolder.leftStatus;
        status.setText(time);
    }

    /** Shows the row as one centred line of text, without either bubble. */
    public void showSystemMessage(ChatAdapter.ViewHolder viewHolder, String text) {
        // Both panels are hidden so that a recycled bubble row shows only the system line.
        viewHolder.leftPanel.setVisibility(View.GONE);
        viewHolder.rightPanel.setVisibility(View.GONE);
        viewHolder.systemMessage.setVisibility(View.VISIBLE);
        viewHolder.systemMessage.setText(text);
    }

    public abstract void showMessage(ChatAdapter.ViewHolder viewHolder, Context context);

    public abstract String getSummary();

    public abstract void save();
}
