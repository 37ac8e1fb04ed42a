/*
 * Shows an IM team's icon, name and introduction, looked up through NimUtil by the "teamId" intent
 * extra. teamId is null when no extra is given. The root view stays hidden until bindTeamInfo has
 * filled it, so a half-filled screen is never shown. The quit button asks NimUtil to leave the
 * team and closes the screen straight away.
 */
package com.brabevel.cobra;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.NimUtil;
import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.mall.util.JsonUtils;

import org.json.JSONObject;

public class TeamInfoActivity extends BaseActivity {

    private View rootView;
    private String teamId = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cobra_activity_im_team);
        this.getHeadBar().setTitle("群信息");

        rootView = this.findViewById(com.netease.nim.R.id.root);
        rootView.setVisibility(View.GONE);

        if (getIntent() != null) {
            teamId = getIntent().getStringExtra("teamId");
        }
        NimUtil.getInstance().getTeamInfo(teamId, false, teamInfo -> bindTeamInfo(teamInfo));
    }

    private void bindTeamInfo(JSONObject teamInfo) {
        ImageView head = findViewById(com.faceunity.R.id.icon);
        ImageLoader2.loadDefaultDoctorImage(this, JsonUtils.getString(teamInfo, "teamIcon"), head);

        TextView name = findViewById(com.netease.nim.R.id.name);
        name.setText(JsonUtils.getString(teamInfo, "teamName"));

        TextView intro = findViewById(R.id.intro);
        intro.setText(JsonUtils.getString(teamInfo, "teamIntroduce"));

        View quit = findViewById(R.id.quit);
        // The screen finishes right after calling quitTeam, without waiting for any result.
        quit.setOnClickListener(view -> {
            NimUtil.getInstance().quitTeam(teamId);
            this.finish();
        });
        rootView.setVisibility(View.VISIBLE);
    }
}
