// Stand-in for Tencent IM 2.x's TIMFriendshipManager (com.tencent, not served: the served imsdk 5 uses package com.tencent.imsdk): profiles, kept in memory (an account nobody described has an empty nick name and face).
package com.tencent;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TIMFriendshipManager {

    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();

    private final Map<String, TIMUserProfile> profiles = new HashMap<String, TIMUserProfile>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    public void getSelfProfile(TIMValueCallBack<TIMUserProfile> callBack) {
        String self = TIMManager.getInstance().getLoginUser();
        if (self == null) {
            main.post(() -> callBack.onError(6014, "not logged in"));
        } else {
            TIMUserProfile profile = profile(self);
            main.post(() -> callBack.onSuccess(profile));
        }
    }

    /**
     * Answers from memory, with no login check, and never calls onError, where the Tencent IM SDK
     * asks its server for these profiles.
     */
    public void getUsersProfile(List<String> users, TIMValueCallBack<List<TIMUserProfile>> callBack) {
        List<TIMUserProfile> result = new ArrayList<TIMUserProfile>();
        for (String user : users) {
            result.add(profile(user));
        }
        main.post(() -> callBack.onSuccess(result));
    }

    private synchronized TIMUserProfile profile(String identifier) {
        TIMUserProfile profile = profiles.get(identifier);
        if (profile == null) {
            profile = new TIMUserProfile(identifier);
            profiles.put(identifier, profile);
        }
        return profile;
    }
}
