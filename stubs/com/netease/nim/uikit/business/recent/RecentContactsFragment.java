// Stand-in for the project's customised NetEase NIM UI kit's RecentContactsFragment
// (com.netease.nim.uikit.business.recent): the list of recent conversations kept by the IM (only team ones when
// onlyTeam), newest first, kept up to date by the IM's observer; a tap opens the chat. After each load the host hears
// the unread total and whether there is a team conversation.
package com.netease.nim.uikit.business.recent;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.business.session.activity.TeamMessageActivity;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RecentContactsFragment extends Fragment {

    public interface OnUnreadCountChange {
        void handle(int unreadCount);
    }

    public interface OnTeamChange {
        void handle(boolean hasTeam);
    }

    public static boolean onlyTeam;
    public static OnUnreadCountChange onUnreadCountChange;
    public static OnTeamChange onTeamChange;

    private final List<RecentContact> shown = new ArrayList<RecentContact>();
    private final Observer<List<RecentContact>> recentObserver = changed -> reloadData();
    private BaseAdapter adapter;
    private String keyWord;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(inflater.getContext());
        adapter = new RecentAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            RecentContact contact = shown.get(position);
            if (contact.getSessionType() == SessionTypeEnum.Team) {
                TeamMessageActivity.start(getActivity(), contact.getContactId());
            } else {
                P2PMessageActivity.start(getActivity(), contact.getContactId(), new HashMap<String, Object>());
            }
        });
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, true);
        reloadData();
        return listView;
    }

    @Override
    public void onDestroyView() {
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, false);
        super.onDestroyView();
    }

    public void reloadData() {
        shown.clear();
        int unread = 0;
        boolean hasTeam = false;
        for (RecentContact contact : NIMClient.getService(MsgService.class).queryRecentContactsBlock()) {
            boolean team = contact.getSessionType() == SessionTypeEnum.Team;
            hasTeam |= team;
            if (onlyTeam && !team) {
                continue;
            }
            unread += contact.getUnreadCount();
            if (keyWord == null || title(contact).contains(keyWord) || contact.getContent().contains(keyWord)) {
                shown.add(contact);
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (onUnreadCountChange != null) {
            onUnreadCountChange.handle(unread);
        }
        if (onTeamChange != null) {
            onTeamChange.handle(hasTeam);
        }
    }

    /** Shows only the conversations whose name or last message holds keyWord (all when it is empty). */
    public void search(String keyWord) {
        this.keyWord = keyWord == null || keyWord.isEmpty() ? null : keyWord;
        reloadData();
    }

    /** A new team: the list is reloaded and the host hears that there is a team. */
    public void onTeamCreate(String teamId) {
        reloadData();
        if (onTeamChange != null) {
            onTeamChange.handle(true);
        }
    }

    private static String title(RecentContact contact) {
        String title = UserInfoHelper.getUserTitleName(contact.getContactId(), contact.getSessionType());
        return title == null ? "" : title;
    }

    private class RecentAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return shown.size();
        }

        @Override
        public RecentContact getItem(int position) {
            return shown.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            RecentContact contact = getItem(position);
            String unread = contact.getUnreadCount() > 0 ? " (" + contact.getUnreadCount() + ")" : "";
            row.setText(title(contact) + unread + "\n" + contact.getContent() + "  "
                    + TimeUtil.getTimeShowString(contact.getTime(), true));
            return row;
        }
    }
}
