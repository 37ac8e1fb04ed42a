/*
 * Shows either the consultation-assistant list or the system notice list, chosen by the source_id
 * extra.
 */
package com.brabevel.cobra;

import android.os.Bundle;

import com.netease.nim.NimUtil;
import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.base.BaseActivity;

public class IMMessageListActivity extends BaseActivity {
    /**
     * Stays 7 when the intent lacks the extra.
     */
    private int sourceId = 7;

    @Override
    public boolean usePageTracker() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() != null) {
            sourceId = getIntent().getIntExtra("source_id", 7);
        }
        // Source 7 loads the IM list layout and resets the unread mark through NimUtil. Any other
        // source loads the notice layout.
        if (sourceId == 7) {
            setContentView(R.layout.cobra_activity_im_list);
            getHeadBar().setTitle("咨询助手");
            //置标记
            NimUtil.setOnUnreadCountChange(false, null);
        } else {
            setContentView(R.layout.cobra_activity_message_list);
            getHeadBar().setTitle("系统通知");
        }
    }

    /**
     * 获取到的消息类型
     * @return 来源 ID 为 8 时返回 1，否则返回 2
     */
    public int getMessageType() {
        // Source 8 gives type 1; any other source, including the default 7, gives 2.
        return sourceId == 8 ? 1 : 2;
    }
}
