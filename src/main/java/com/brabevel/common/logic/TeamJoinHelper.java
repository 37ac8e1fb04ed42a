/*
 * Handles a request to join a team. A user who is not logged in is sent to LoginActivity and
 * nothing else happens. Otherwise a join request goes through CobraImHelper, and its result
 * chooses a dialog or a toast. The result dialog opens the team chat when the join went through at
 * once. When approval is pending, it calls the stored DataCallback's onStart instead.
 */
package com.brabevel.common.logic;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.jk360.android.core.http.callback.DataCallback;
import com.jk360.android.core.util.UiUtils;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.model.Team;
import com.brabevel.cobra.CobraImHelper;
import com.brabevel.common.login.LoginActivity;
import com.brabevel.doctor.R;
import com.brabevel.doctor.utils.AppUtil;

/**
 * 加入团队权限判断
 */
public class TeamJoinHelper {

    /**
     * Kept in a field so the dialog's own button handler can dismiss it. It is replaced each time
     * a result dialog is shown.
     */
    private Dialog joinDialog;

    private Context context;
    private String doctorName;
    /**
     * Raw type and may be null. Only its onStart is called, and only on the approval-pending path.
     */
    private DataCallback callback;

    public TeamJoinHelper(Context context, String doctorName, DataCallback callback) {
        this.context = context;
        this.doctorName = doctorName;
        this.callback = callback;
    }

    public void joinTeam(final String teamId) {

        if (!AppUtil.isLogin()) {
            context.startActivity(new Intent(context, LoginActivity.class));
        } else {
            RequestCallback<Team> requestCallback = new RequestCallback<Team>() {
                @Override
                public void onSuccess(Team param) {
                    onTeamFetched(param);
                }

                private void onTeamFetched(Team param) {
                    // A null team shows nothing at all.
                    if (param != null) {
                        showJoinResult(teamId, false);
                    }
                }

                @Override
                public void onFailed(int code) {
                    // 808 is the only failure that still shows the result dialog, in its
                    // approval-pending form. 809, 806, 801 and 803 each show a fixed message. Any
                    // other code is shown with its number, for example "failed, error code =500".
                    if (code == 808) {
                        showJoinResult(teamId, true);
                    } else if (code == 809) {
                        UiUtils.showToast(context, R.string.has_exist_in_team);
                    } else if (code == 806) {
                        UiUtils.showToast(context, R.string.team_num_limit);
                    } else if (code == 801) {
                        UiUtils.showToast(context, com.netease.nim.R.string.team_person_limit);
                    } else if (code == 803) {
                        UiUtils.showToast(context, com.netease.nim.R.string.team_no_exist);
                    } else {
                        UiUtils.showToast(context, "failed, error code =" + code);
                    }
                }

                @Override
                public void onException(Throwable exception) {

                }
            };
            CobraImHelper.applyJoinTeam(teamId, null).setCallback(requestCallback);
        }
    }

    private void showJoinResult(final String teamId, boolean needVerify) {
        String msg;
        if (needVerify) {
            msg = "您以申请加入" + doctorName + "，请等待管理员审批!";
        } else {
            msg = "您已加入" + doctorName;
        }
        joinDialog = UiUtils.showDialog(context,
                "提示",
                msg,
                new String[]{"确定"},
                view -> {
                    // needVerify is true only after code 808, and false after a successful team
                    // fetch.
                    if (needVerify) {
                        if (callback != null) {
                            callback.onStart();
                        }
                    } else {
                        CobraImHelper.startTeamSession(context, teamId);
                    }
                    // The dialog is dismissed after either branch, so the chat or the callback
                    // starts before it closes.
                    joinDialog.dismiss();
                });
    }
}
