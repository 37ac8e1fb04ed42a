/*
 * Lists the user's IM teams from CobraImHelper.queryTeamList in a pull-to-refresh list with
 * loading more turned off. initData and header pulls both call loadGroups. loadGroups either shows
 * an empty notice, whose click finishes the activity, or passes the teams to refresh. Each row
 * shows a team's name, introduction and icon, and tapping a row opens that team's session.
 */
package com.brabevel.doctor.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jk360.android.core.base.PullRefreshFragment;
import com.jk360.android.core.util.UiUtils;
import com.jk360.android.core.view.VH;
import com.jk360.android.core.view.pullrefresh.PullToRefreshView;
import com.jk360.android.core.vp.PagingPresenter;
import com.netease.nimlib.sdk.team.model.Team;
import com.brabevel.cobra.CobraImHelper;
import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;

import java.util.List;

public class GroupListFragment extends PullRefreshFragment {

    @Override
    public int getLayoutId() {
        return R.layout.include_recycler_pull_refresh_w;
    }

    @Override
    public Object newP() {
        return findRecyclerView();
    }


    @Override
    protected void initViews() {
        super.initViews();
        // Only header refreshes load data; the footer callback does nothing.
        mPullToRefreshView.setLoadMoreEnable(false);
    }

    @Override
    public void bind(VH holder, int position, Object item) {
        // Every item passed in is assumed to be a Team, as loadGroups supplies.
        bindGroup(holder, position, (Team) item);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        loadGroups();
    }




    @Override
    public void onItemClick(RecyclerView parent, View view, int position, long id) {
        // The clicked position indexes the same item list that refresh filled.
        Team team = (Team) getItem().get(position);
        CobraImHelper.startTeamSession(getCurrentContext(), team.getId());
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {

    }

    @Override
    public int getLayoutRes2() {
        return R.layout.item_group_list;
    }

    public void bindGroup(VH holder, int pos, Team team) {
        // The action view is hidden, so row taps reach a team session through onItemClick instead.
        holder.setVisible(R.id.group_action, false);
        holder.setText(R.id.group_name, team.getName());
        holder.setText(R.id.group_desc, team.getIntroduce());
        ImageView iv_image = (ImageView) holder.getView(R.id.group_img);
        ImageLoader2.loadImage(getCurrentContext(), team.getIcon(), iv_image);
        holder.setClientListener(R.id.group_action, v -> {
            CobraImHelper.startTeamSession(getCurrentContext(), team.getId());
        });
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        loadGroups();

    }

    public void loadGroups() {
        List<Team> teamList = CobraImHelper.queryTeamList();
        // A null or empty team list shows the notice rather than calling refresh.
        if (teamList == null || teamList.isEmpty()) {
            ViewGroup root = (ViewGroup) findViewById(R.id.recycler_view_root);
            UiUtils.showNoticeWithIcon(root, "暂无群组", R.mipmap.cobra_nodata_mydoctor, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() != null)
                        getActivity().finish();
                }
            });
        } else
            refresh(teamList);
        // Runs in both branches, so the header refresh indicator always stops.
        mPullToRefreshView.onHeaderRefreshComplete();
    }

    public PagingPresenter findRecyclerView() {
        return null;
    }
}
