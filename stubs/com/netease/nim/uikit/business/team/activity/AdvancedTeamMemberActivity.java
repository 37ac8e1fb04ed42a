// Stand-in for the NetEase NIM UI kit's AdvancedTeamMemberActivity (com.netease.nim.uikit.business.team.activity;
// the app opens it by class name): lists the display names of the members of team EXTRA_ID, read from the IM.
package com.netease.nim.uikit.business.team.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.List;

public class AdvancedTeamMemberActivity extends UI {

    public static final String EXTRA_ID = "EXTRA_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> names = new ArrayList<String>();
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names);
        ListView listView = new ListView(this);
        listView.setAdapter(adapter);
        // Only names appear, in a plain list; the kit's activity shows the members with their
        // avatars in a grid.
        setContentView(listView);
        NimUIKit.getTeamProvider().fetchTeamMemberList(getIntent().getStringExtra(EXTRA_ID), (success, members, code) -> {
            if (success) {
                for (TeamMember member : members) {
                    names.add(UserInfoHelper.getUserDisplayName(member.getAccount()));
                }
                adapter.notifyDataSetChanged();
            }
        });
    }
}
