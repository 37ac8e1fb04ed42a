// Stand-in for the project's customised NetEase NIM UI kit's TeamMessageActivity
// (com.netease.nim.uikit.business.session.activity): the team chat screen (see BaseMessageActivity); the host puts
// its own button into the tool bar.
package com.netease.nim.uikit.business.session.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

public class TeamMessageActivity extends BaseMessageActivity {

    public interface TeamRightButtonSetter {
        void set(Activity activity, String teamId, String teamName);
    }

    private static TeamRightButtonSetter teamRightButtonSetter;

    public static void setTeamRightButtonSetter(TeamRightButtonSetter setter) {
        teamRightButtonSetter = setter;
    }

    public static void start(Context context, String teamId) {
        Intent intent = new Intent(context, TeamMessageActivity.class);
        intent.putExtra(EXTRA_ACCOUNT, teamId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected SessionTypeEnum getSessionType() {
        return SessionTypeEnum.Team;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (teamRightButtonSetter != null) {
            Team team = NimUIKit.getTeamProvider().getTeamById(sessionId);
            teamRightButtonSetter.set(this, sessionId, team == null ? null : team.getName());
        }
    }
}
