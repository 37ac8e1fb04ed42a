/*
 * Shows details for one IM team: name, introduction, member count, announcement, a preview of up
 * to five members, a notification toggle and a quit button. The team id and optional title come
 * from extras, and CobraImHelper fetches the team info with this activity as the callback. handle
 * passes the parsed entity to showTeamInfo, which builds the screen only the first time. The
 * activity itself is the RequestCallback for the mute toggle, so onSuccess, onFailed and
 * onException here report only that setting.
 */
package com.brabevel.doctor.ui.activity;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.jk360.android.core.base.BaseNormalListViewAdapter;
import com.jk360.android.core.base.CommonActivity;
import com.jk360.android.core.router.Router;
import com.jk360.android.core.util.UiUtils;
import com.jk360.android.core.view.ToggleButton;
import com.jk360.android.core.view.VH;
import com.netease.nim.NimUtil;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.brabevel.cobra.CobraImHelper;
import com.brabevel.common.bean.TeamDescInfoEntity;
import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;

import org.json.JSONObject;

/**
 * 群信息
 */
public class GroupInformationActivity extends CommonActivity implements NimUtil.OnTeamInfoLoaded,RequestCallback<Void> {
    private VH vh;
    /**
     * Guards showTeamInfo so a later team-info callback does not rebuild the header and grid.
     */
    private boolean membersLoaded;
    private String teamId;

    @Override
    public void onSuccess(Void param) {
        showSetSuccess(param);
    }

    @Override
    public void onFailed(int code) {
        UiUtils.showShortToast(this,"设置失败");
    }

    @Override
    public void onException(Throwable exception) {
        UiUtils.showShortToast(this,"设置失败");
    }

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_group_information);
        vh = new VH(this,getRootView());
        teamId = getStringValue("EXTRA_ID");
        String title = getStringValue("EXTRA_TITLE");
        // The title is set only when the extra is non-empty; otherwise no title is set here.
        if(!TextUtils.isEmpty(title))
        setTitle(title);
        loadTeam();
    }

    private void loadTeam() {
        fetchTeamInfo();
    }

    private void fetchTeamInfo() {
        CobraImHelper.fetchTeamInfo(teamId,true,this);
    }



    @Override
    public void handle(JSONObject response) {
        showTeamInfo(JSON.parseObject(response.toString(),TeamDescInfoEntity.class));
    }

    private void showTeamInfo(TeamDescInfoEntity info) {
        if(!membersLoaded){
            showTeamDetail(info);

            GridView gridView = (GridView) vh.getView(R.id.team_member_grid_view);
            gridView.setAdapter(new BaseNormalListViewAdapter(this,info.members) {
                @Override
                protected void bind(VH vh, int position, Object item) {
                    bindMember(vh,position, (TeamDescInfoEntity.MembersBean) item);
                }

                @Override
                protected int getLayoutRes() {
                    return R.layout.item_group_view_c;
                }

                @Override
                public int getCount() {
                    // The grid shows at most five members: with 8 members getCount returns 5, with
                    // 3 it returns 3, and with a null list it returns 0.
                    return mItems!=null?(mItems.size() <= 5?mItems.size(): 5):0;
                }
            });
            membersLoaded = true;
        }
    }

    protected void bindMember(VH vh, int position,TeamDescInfoEntity.MembersBean member){
        vh.setText(R.id.icon_desc,member.username);
        ImageView imageView = (ImageView) vh.getView(R.id.iv_btn);
        ImageLoader2.loadImage(this,member.picUrl,imageView);
    }

    private void showTeamDetail(TeamDescInfoEntity info) {
        // info.team is a JSON string parsed into its own Team object, as on the group description
        // screen.
        final TeamDescInfoEntity.Team team = JSON.parseObject(info.team,TeamDescInfoEntity.Team.class);
        vh.setText(R.id.team_name,team.name);
        vh.setText(R.id.team_desc,team.introduce);
        vh.setText(R.id.team_number,"共"+team.memberCount+"人");
        vh.setText(R.id.team_notice,team.announcement);
        ImageView teamIcon = (ImageView) vh.getView(R.id.team_icon);
        ImageLoader2.loadImage(this,info.teamIcon,teamIcon);
        vh.setClientListener(R.id.exit_team,v-> quit());
        vh.setClientListener(R.id.team_member_parent,v->{
            try {
                Intent intent = new Intent();
                // The member screen is loaded by class name; if that class is absent,
                // ClassNotFoundException is caught and the tap does nothing beyond printing the
                // stack trace.
                Class clazz = Class.forName("com.netease.nim.uikit.business.team.activity.AdvancedTeamMemberActivity");
                ComponentName comp = new ComponentName(this, clazz);
                intent.putExtra("EXTRA_ID",teamId);
                intent.setComponent(comp);
               startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        });
        ToggleButton toggle = (ToggleButton) vh.getView(R.id.team_toggle);
        // messageNotifyType must be non-null. "All" shows the toggle off and any other value shows
        // it on, so on means muted, which matches the Mute type sent when the toggle is switched
        // on.
        if(team.messageNotifyType.equals("All")){
            toggle.setToggleOff();
        }else {
            toggle.setToggleOn();
        }
        toggle.setOnToggleChanged(on->{
            CobraImHelper.muteTeam(teamId,on? TeamMessageNotifyTypeEnum.Mute:TeamMessageNotifyTypeEnum.All,this);
        });
    }

    /**
     * Holds the quit confirmation so the button lambdas and the quit callback, which run later,
     * can dismiss it.
     */
    private Dialog dialog;

    private void quit() {
            // The first listener only dismisses the dialog; the second sends the quit request
            // without dismissing it here.
            dialog = UiUtils.showAlertDialog(this, "确认要退出群聊吗？", new View.OnClickListener[]{
                    v -> dialog.dismiss(),
                    v -> CobraImHelper.quitTeam(teamId, new RequestCallback() {
                        @Override
                        public void onSuccess(Object param) {
                            onQuitSuccess((Void) param);
                        }

                        public void onQuitSuccess(Void var){
                            UiUtils.showShortToast(GroupInformationActivity.this,"您已经退出群组");
                            // If MainActivity is already in the task, FLAG_ACTIVITY_CLEAR_TOP
                            // finishes the activities above it, this one included.
                            Router.newIntent(GroupInformationActivity.this).to(MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).launch();
                        }

                        @Override
                        public void onFailed(int i) {
                            // Code 408 gets its own toast and leaves the dialog open; every other
                            // code only dismisses the dialog if it is still showing, with no
                            // message.
                            switch (i){
                                case 408:
                                    UiUtils.showShortToast(GroupInformationActivity.this,"请求超时");
                                    break;
                                default:
                                    if (dialog != null && dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                            }

                        }
                        @Override
                        public void onException(Throwable throwable) {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    })
            });

    }

    public void showSetSuccess(Void v){
        UiUtils.showShortToast(GroupInformationActivity.this,"设置成功");
    }

}
