/*
 * Holds one static handler shared by every instance. Each setViewFileHandler call replaces it, and
 * null clears it.
 */
package com.netease.nim.session.viewholder;

import android.content.Context;

/**
 * The chat's view of a file message. How a tapped file is shown is the host's: it hands its
 * handler in through setViewFileHandler.
 */
public class MsgViewHolderFile {

    public interface ViewFileHandler {
        void view(Context context, String name, String msgId, String url);
    }

    private static ViewFileHandler viewFileHandler;

    public static void setViewFileHandler(ViewFileHandler handler) {
        viewFileHandler = handler;
    }
}
