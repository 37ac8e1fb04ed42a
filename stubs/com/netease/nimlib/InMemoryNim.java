// Part of the NetEase NIM SDK stand-in (not a class of the real SDK): one in-memory IM behind all the services that
// NIMClient hands out. It keeps the logged-in account, each conversation's messages, the recent contacts and the
// teams, and tells the registered observers of changes. Messages the app sends are kept and shown back in their
// conversation; deliverIncoming lets a test play a message from the other side.
package com.netease.nimlib;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.nos.NosService;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;
import com.netease.nimlib.sdk.team.model.CreateTeamResult;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class InMemoryNim implements AuthService, AuthServiceObserver, MsgService, MsgServiceObserve,
        TeamService, FriendService, NosService {

    /** NIM's answer codes used here. */
    private static final int TEAM_NOT_EXIST = 803;
    private static final int ALREADY_IN_TEAM = 809;
    private static final int APPLY_SENT = 808;
    private static final int NOT_LOGGED_IN = 408;

    private static final InMemoryNim INSTANCE = new InMemoryNim();

    private final List<Observer<StatusCode>> statusObservers = new CopyOnWriteArrayList<Observer<StatusCode>>();
    private final List<Observer<List<IMMessage>>> receiveObservers = new CopyOnWriteArrayList<Observer<List<IMMessage>>>();
    private final List<Observer<List<RecentContact>>> recentObservers = new CopyOnWriteArrayList<Observer<List<RecentContact>>>();
    private final Map<String, List<IMMessage>> conversations = new LinkedHashMap<String, List<IMMessage>>();
    private final Map<String, RecentContact> recentContacts = new LinkedHashMap<String, RecentContact>();
    private final Map<String, Team> teams = new LinkedHashMap<String, Team>();
    private final Map<String, Map<String, TeamMember>> teamMembers = new LinkedHashMap<String, Map<String, TeamMember>>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private String account;
    private int nextTeamId = 1;
    private boolean notificationOn = true;
    private StatusBarNotificationConfig statusBarNotificationConfig;

    private InMemoryNim() {
    }

    public static InMemoryNim getInstance() {
        return INSTANCE;
    }

    public synchronized String getAccount() {
        return account;
    }

    public void setNotificationOn(boolean on) {
        notificationOn = on;
    }

    public void setStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        statusBarNotificationConfig = config;
    }

    /** For tests: a message from the other side of its conversation arrives. */
    public void deliverIncoming(IMMessage message) {
        keep(message, true);
        List<IMMessage> received = Collections.singletonList(message);
        main.post(() -> {
            for (Observer<List<IMMessage>> observer : receiveObservers) {
                observer.onEvent(received);
            }
        });
    }

    // ---- AuthService / AuthServiceObserver

    @Override
    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        synchronized (this) {
            // Any account logs in and the token is never looked at; the SDK checks the token with
            // its server and reports LOGINING before LOGINED.
            account = info.getAccount();
        }
        notifyStatus(StatusCode.LOGINED);
        return ResultFuture.success(info);
    }

    @Override
    public void logout() {
        synchronized (this) {
            account = null;
        }
        notifyStatus(StatusCode.UNLOGIN);
    }

    @Override
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        register(statusObservers, observer, register);
    }

    private void notifyStatus(StatusCode status) {
        main.post(() -> {
            for (Observer<StatusCode> observer : statusObservers) {
                observer.onEvent(status);
            }
        });
    }

    // ---- MsgService / MsgServiceObserve

    @Override
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        String from = getAccount();
        if (from == null) {
            return ResultFuture.failure(NOT_LOGGED_IN);
        }
        message.setFromAccount(from);
        message.setTime(System.currentTimeMillis());
        // The message stays in this device's memory and resend changes nothing; the SDK sends it
        // through its server so that the other side receives it.
        keep(message, false);
        return ResultFuture.success(null);
    }

    @Override
    public synchronized List<IMMessage> queryMessageListBlock(String sessionId, SessionTypeEnum sessionType) {
        List<IMMessage> messages = conversations.get(key(sessionId, sessionType));
        return messages == null ? new ArrayList<IMMessage>() : new ArrayList<IMMessage>(messages);
    }

    @Override
    public synchronized List<RecentContact> queryRecentContactsBlock() {
        List<RecentContact> contacts = new ArrayList<RecentContact>(recentContacts.values());
        Collections.sort(contacts, (a, b) -> Long.compare(b.getTime(), a.getTime()));
        return contacts;
    }

    @Override
    public void clearUnreadCount(String contactId, SessionTypeEnum sessionType) {
        RecentContact cleared;
        synchronized (this) {
            RecentContact old = recentContacts.get(key(contactId, sessionType));
            if (old == null || old.getUnreadCount() == 0) {
                return;
            }
            cleared = new RecentContact(contactId, sessionType);
            List<IMMessage> messages = conversations.get(key(contactId, sessionType));
            cleared.update(messages.get(messages.size() - 1), false);
            recentContacts.put(key(contactId, sessionType), cleared);
        }
        notifyRecent(cleared);
    }

    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        register(receiveObservers, observer, register);
    }

    @Override
    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        register(recentObservers, observer, register);
    }

    private void keep(IMMessage message, boolean incoming) {
        RecentContact contact;
        synchronized (this) {
            String key = key(message.getSessionId(), message.getSessionType());
            List<IMMessage> messages = conversations.get(key);
            if (messages == null) {
                messages = new ArrayList<IMMessage>();
                conversations.put(key, messages);
            }
            messages.add(message);
            contact = recentContacts.remove(key);
            if (contact == null) {
                contact = new RecentContact(message.getSessionId(), message.getSessionType());
            }
            contact.update(message, incoming);
            recentContacts.put(key, contact);
        }
        notifyRecent(contact);
    }

    private void notifyRecent(RecentContact contact) {
        List<RecentContact> changed = Collections.singletonList(contact);
        main.post(() -> {
            for (Observer<List<RecentContact>> observer : recentObservers) {
                observer.onEvent(changed);
            }
        });
    }

    private static String key(String id, SessionTypeEnum sessionType) {
        return sessionType + "/" + id;
    }

    // ---- TeamService

    @Override
    public InvocationFuture<CreateTeamResult> createTeam(Map<TeamFieldEnum, Serializable> fields, TeamTypeEnum type,
                                                         String postscript, List<String> members) {
        String creator = getAccount();
        if (creator == null) {
            return ResultFuture.failure(NOT_LOGGED_IN);
        }
        Team team;
        synchronized (this) {
            team = new Team(String.valueOf(nextTeamId++), type, creator);
            teams.put(team.getId(), team);
            teamMembers.put(team.getId(), new LinkedHashMap<String, TeamMember>());
            for (Map.Entry<TeamFieldEnum, Serializable> field : fields.entrySet()) {
                setField(team, field.getKey(), field.getValue());
            }
            // Every listed account becomes a member at once and postscript is dropped, so the list
            // of failed accounts handed back is always empty; with the SDK, the invitees of an
            // advanced team may first have to accept.
            addMember(team, creator);
            if (members != null) {
                for (String member : members) {
                    addMember(team, member);
                }
            }
        }
        return ResultFuture.success(new CreateTeamResult(team, new ArrayList<String>()));
    }

    @Override
    public synchronized InvocationFuture<Team> applyJoinTeam(String teamId, String postscript) {
        Team team = teams.get(teamId);
        if (team == null || account == null) {
            return ResultFuture.failure(team == null ? TEAM_NOT_EXIST : NOT_LOGGED_IN);
        }
        if (isMember(teamId, account)) {
            return ResultFuture.failure(ALREADY_IN_TEAM);
        }
        if (team.getVerifyType() != VerifyTypeEnum.Free) {
            return ResultFuture.failure(APPLY_SENT);
        }
        addMember(team, account);
        return ResultFuture.success(team);
    }

    @Override
    public synchronized InvocationFuture<Void> quitTeam(String teamId) {
        // Even the team's creator can quit here; the SDK refuses this to the owner of an advanced
        // team.
        return removeMember(teamId, account);
    }

    @Override
    public synchronized InvocationFuture<Void> muteTeam(String teamId, TeamMessageNotifyTypeEnum notifyType) {
        Team team = teams.get(teamId);
        if (team == null) {
            return ResultFuture.failure(TEAM_NOT_EXIST);
        }
        team.setMessageNotifyType(notifyType);
        return ResultFuture.success(null);
    }

    @Override
    public synchronized InvocationFuture<Void> updateTeam(String teamId, TeamFieldEnum field, Serializable value) {
        Team team = teams.get(teamId);
        if (team == null) {
            return ResultFuture.failure(TEAM_NOT_EXIST);
        }
        setField(team, field, value);
        return ResultFuture.success(null);
    }

    @Override
    public synchronized InvocationFuture<List<TeamMember>> addMembers(String teamId, List<String> accounts) {
        Team team = teams.get(teamId);
        if (team == null) {
            return ResultFuture.failure(TEAM_NOT_EXIST);
        }
        List<TeamMember> added = new ArrayList<TeamMember>();
        for (String member : accounts) {
            added.add(addMember(team, member));
        }
        return ResultFuture.success(added);
    }

    @Override
    public synchronized InvocationFuture<Void> removeMember(String teamId, String member) {
        Team team = teams.get(teamId);
        // No role is checked, so any account may remove any member; the SDK lets only the owner or
        // a manager do so.
        if (team == null || !isMember(teamId, member)) {
            return ResultFuture.failure(TEAM_NOT_EXIST);
        }
        teamMembers.get(teamId).remove(member).setInTeam(false);
        team.setMemberCount(teamMembers.get(teamId).size());
        return ResultFuture.success(null);
    }

    @Override
    public synchronized InvocationFuture<Team> queryTeam(String teamId) {
        Team team = teams.get(teamId);
        return team == null ? ResultFuture.<Team>failure(TEAM_NOT_EXIST) : ResultFuture.success(team);
    }

    @Override
    public synchronized InvocationFuture<List<TeamMember>> queryMemberList(String teamId) {
        Map<String, TeamMember> members = teamMembers.get(teamId);
        return members == null ? ResultFuture.<List<TeamMember>>failure(TEAM_NOT_EXIST)
                : ResultFuture.success(new ArrayList<TeamMember>(members.values()));
    }

    @Override
    public synchronized Team queryTeamBlock(String teamId) {
        return teams.get(teamId);
    }

    @Override
    public synchronized TeamMember queryTeamMemberBlock(String teamId, String member) {
        Map<String, TeamMember> members = teamMembers.get(teamId);
        return members == null ? null : members.get(member);
    }

    @Override
    public synchronized List<Team> queryTeamListBlock() {
        List<Team> mine = new ArrayList<Team>();
        for (Team team : teams.values()) {
            if (account != null && isMember(team.getId(), account)) {
                mine.add(team);
            }
        }
        return mine;
    }

    private boolean isMember(String teamId, String member) {
        Map<String, TeamMember> members = teamMembers.get(teamId);
        return members != null && member != null && members.containsKey(member);
    }

    private TeamMember addMember(Team team, String member) {
        TeamMember teamMember = new TeamMember(team.getId(), member);
        // No team notification message goes into the team's conversation when members join or
        // leave here, unlike the SDK.
        teamMembers.get(team.getId()).put(member, teamMember);
        team.setMemberCount(teamMembers.get(team.getId()).size());
        return teamMember;
    }

    private static void setField(Team team, TeamFieldEnum field, Serializable value) {
        switch (field) {
            case Name:
                team.setName((String) value);
                break;
            case Introduce:
                team.setIntroduce((String) value);
                break;
            case ICON:
                team.setIcon((String) value);
                break;
            case VerifyType:
                team.setVerifyType((VerifyTypeEnum) value);
                break;
            default:
                // invite and update modes: every member may invite and change the team here
                break;
        }
    }

    // ---- FriendService / NosService

    /** No friend relations are kept. */
    @Override
    public Friend getFriendByAccount(String friendAccount) {
        return null;
    }

    /** Nothing leaves the device: the answer is the file's own URL. */
    @Override
    public InvocationFuture<String> upload(File file, String mimeType) {
        return file.isFile() ? ResultFuture.success(file.toURI().toString()) : ResultFuture.<String>failure(404);
    }

    private static <T> void register(List<T> observers, T observer, boolean register) {
        if (register) {
            observers.add(observer);
        } else {
            observers.remove(observer);
        }
    }
}
