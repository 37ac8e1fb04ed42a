/*
 * Lists the teams that can be joined for the id passed in the "id" extra, using a
 * RecyclerViewActivity. On each onResume, a signed-out user is sent to LoginActivity and this
 * screen closes. Otherwise the list reloads through TeamApi.canJoinTeams, whose callback hands the
 * data to refresh. Rows offer one of two actions depending on isJoin, and tapping a row opens
 * GroupDescActivity for that team.
 */
package com.brabevel.doctor.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.jk360.android.core.base.RecyclerViewActivity;
import com.jk360.android.core.http.callback.HttpListCallback;
import com.jk360.android.core.router.Router;
import com.jk360.android.core.view.VH;
import com.brabevel.cobra.CobraImHelper;
import com.brabevel.common.bean.TeamListEntity;
import com.brabevel.common.logic.TeamApi;
import com.brabevel.common.logic.TeamJoinHelper;
import com.brabevel.common.login.LoginActivity;
import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;
import com.brabevel.doctor.utils.AppUtil;

/**
 * 群组列表
 */
public class GroupListActivity extends RecyclerViewActivity<TeamListEntity.ReturnResultBean.DataBean> {
    @Override
    protected void initViews() {
        setTitle("群组列表");
        super.initViews();
    }

    private void loadTeams() {
        TeamApi teamApi = new TeamApi();
        teamApi.canJoinTeams(getStringValue("id"), new HttpListCallback(this) {
            @Override
            public void onSuccess(Object response) {
                onTeamListLoaded((TeamListEntity) response);
            }

            // Calls the HttpListCallback onSuccess first, then passes returnResult.data to
            // refresh, so the response must carry a non-null returnResult.
            public void onTeamListLoaded(TeamListEntity teamListEntity) {
                super.onSuccess(teamListEntity);
                GroupListActivity.this.refresh(teamListEntity.returnResult.data);
            }
        });
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.include_recycler_has_line;
    }

    @Override
    public int getLayoutRes2() {
        return R.layout.item_group_list;
    }

    @Override
    public void bind(VH vh, int position, TeamListEntity.ReturnResultBean.DataBean item) {
        vh.setText(R.id.group_name, item.teamName);
        vh.setText(R.id.group_desc, item.intro);
        ImageView teamIcon = (ImageView) vh.getView(R.id.group_img);
        // isJoin equal to 1 gets the first label and opens the team session on click; any other
        // value, such as 0, gets the second label and sends a join request.
        if (item.isJoin==1) {
            vh.setText(R.id.group_action, "立即聊天");
        } else {
            vh.setText(R.id.group_action, "立即加入");
        }
        ImageLoader2.loadImage(this, item.teamIcon, teamIcon);
        vh.setText(R.id.group_desc, item.intro);
        vh.setClientListener(R.id.group_action, v -> {
            if (item.isJoin==1) {
                CobraImHelper.startTeamSession(GroupListActivity.this, item.teamId);
            } else {
                new TeamJoinHelper(this, item.teamName, new HttpListCallback(this) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The list is reloaded as soon as the join request starts, not after it
                        // completes.
                        GroupListActivity.this.loadTeams();
                    }
                }).joinTeam(item.teamId);
            }
        });
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position, long id) {
        TeamListEntity.ReturnResultBean.DataBean item = getItem(position);
        String teamId = item.teamId;
        // The team id goes under "common_extra_key", the extra GroupDescActivity reads in
        // loadTeamInfo.
        Router.newIntent(this).to(GroupDescActivity.class).putString("common_extra_key",teamId).launch();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so the list is also reloaded after returning from a join or a
        // team screen.
        if (!AppUtil.isLogin()){
        startActivity(new Intent(this,LoginActivity.class));
        finish();
        }else {
            loadTeams();
        }

    }
}
