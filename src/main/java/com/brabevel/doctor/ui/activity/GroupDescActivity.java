/*
 * Shows one IM team's name, icon and introduction, plus a single action button whose role depends
 * on team.myTeam. initViews reads the team id from the "common_extra_key" extra and asks
 * CobraImHelper for the team info, with this activity as the callback. handle then parses the
 * reply, and showTeamInfo fills the views and wires the button.
 */
package com.brabevel.doctor.ui.activity;

import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.jk360.android.core.base.CommonActivity;
import com.jk360.android.core.http.callback.HttpCallback;
import com.jk360.android.core.util.UiUtils;
import com.jk360.android.core.view.VH;
import com.netease.nim.NimUtil;
import com.brabevel.cobra.CobraImHelper;
import com.brabevel.common.bean.TeamDescInfoEntity;
import com.brabevel.common.logic.TeamJoinHelper;
import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;

import org.json.JSONObject;

public class GroupDescActivity extends CommonActivity implements NimUtil.OnTeamInfoLoaded {

    private VH vh;
    private String teamId;

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("群介绍");
        setContentView(R.layout.activity_group_desc);
        vh = new VH(this,getRootView());
        loadTeamInfo();
    }

    private void loadTeamInfo() {
        teamId = getStringValue("common_extra_key");
        CobraImHelper.fetchTeamInfo(teamId,false,this);
    }



    private void showTeamInfo(final TeamDescInfoEntity info) {
        if (info == null) {
            UiUtils.showShortToast(this,getString(R.string.gz_load_error));
        } else {
            vh.setText(R.id.group_name, info.teamName);

            // info.team holds a nested JSON string that is parsed separately into the Team fields.
            final TeamDescInfoEntity.Team team = JSON.parseObject(info.team,TeamDescInfoEntity.Team.class);
            if (team.myTeam){
                vh.setText(R.id.group_action, "立即聊天");
            }else {
                // Only an exact match of member count and limit counts as full; the button is then
                // disabled and greyed, so its click listener below does not fire.
                if(team.memberCount == team.memberLimit){
                    vh.setText(R.id.group_action, "此群已满");
                    View groupAction = vh.getView(R.id.group_action);
                    groupAction.setEnabled(false);
                    groupAction.setBackgroundResource(R.drawable.ripple_bg_gray);
                }else {
                    vh.setText(R.id.group_action, "立即加入");
                }

            }
            vh.setVisible(R.id.group_desc,false);
            ImageView groupImg = (ImageView) vh.getView(R.id.group_img);
            ImageLoader2.loadImage(this,info.teamIcon,groupImg);
            vh.setText(R.id.group_desc_detail,info.teamIntroduce);
            // team and info are captured here, so the click uses the state shown at bind time.
            vh.setClientListener(R.id.group_action,v->{
                if(team.myTeam){
                    CobraImHelper.startTeamSession(GroupDescActivity.this,teamId);
                }else {
                    new TeamJoinHelper(this, info.teamName, new HttpCallback(this) {
                        @Override
                        public void onStart() {
                            super.onStart();
                            // The activity closes as soon as the join request starts, without
                            // waiting for its result.
                            GroupDescActivity.this.finish();
                        }
                    }).joinTeam(teamId);
                }
            });

        }
    }

    @Override
    public void handle(JSONObject response) {
        // A null reply only gives a toast; otherwise the JSONObject is serialised back to text so
        // fastjson can map it into TeamDescInfoEntity.
        if(response == null){
            UiUtils.showLongToast(this,getString(R.string.gz_load_error));
        }else {
            showTeamInfo(JSON.parseObject(response.toString(),TeamDescInfoEntity.class));
        }
    }
}
