/*
 * Thin entry points into the UI kit's message screens.
 */
package com.netease.nim.session;

import android.content.Context;

import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.business.session.activity.TeamMessageActivity;

import java.util.HashMap;

/**
 * Opens the chat screens: one-to-one with an account, or a team's.
 */
public class SessionHelper {

    public static void startP2PSession(Context context, String account) {
        // A fresh empty map is passed on each call, so the one-to-one screen opens with no extra
        // options.
        P2PMessageActivity.start(context, account, new HashMap<String, Object>());
    }

    public static void startTeamSession(Context context, String teamId) {
        TeamMessageActivity.start(context, teamId);
    }
}
