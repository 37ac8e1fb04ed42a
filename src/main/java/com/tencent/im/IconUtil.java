/*
 * Caches avatar URLs and nicknames of IM users and loads avatars into circular image views with
 * Glide. Each lookup first checks its in-memory map; otherwise it asks the friendship manager for
 * the profile, stores the result, and then loads or reports it from the callback. The maps are
 * static and shared by all callers for the life of the process. Glide uses the context held by
 * IMUtil, so IMUtil must be initialized before any face loads. Failed profile requests are
 * ignored, which leaves the view untouched and the caller never called.
 */
package com.tencent.im;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jk360.android.core.view.CircleImageView;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IconUtil {

    /**
     * Own avatar URL. Once it is set, by setMyIcon or a fetched profile, no further self-profile
     * request is made.
     */
    private static String myIcon;
    /**
     * Keyed by user identifier as a string; setUserIcon converts an int id, so 42 becomes "42" and
     * matches identifiers from profiles.
     */
    private static Map<String, String> userIcon = new HashMap<>();
    private static Map<String, String> userNames = new HashMap<>();

    public static void setMyIcon(String url){
        myIcon = url;
    }

    public static void setUserIcon(int id, String url){
        userIcon.put(String.valueOf(id), url);
    }

    public static void loadMyFace(final CircleImageView iv, final int placeholder) {
        if (myIcon != null) {
            loadFace(iv, myIcon, placeholder);
            return;
        }
            // Runs on every call while myIcon is null. A null profile is ignored, and a null face
            // URL is stored, so the next call fetches again.
            TIMFriendshipManager.getInstance().getSelfProfile(new TIMValueCallBack<TIMUserProfile>() {
                @Override
                public void onError(int code, String msg) {
                }

                @Override
                public void onSuccess(TIMUserProfile profile) {
                    if (profile == null)
                        return;

                    myIcon = profile.getFaceUrl();

                    loadFace(iv, myIcon, placeholder);
                }
            });
    }

    public static void loadUserFace(final CircleImageView iv, final String sender, final int placeholder) {
        // containsKey is checked rather than the value, so a cached null URL is still passed to
        // Glide instead of being fetched again.
        if (userIcon.containsKey(sender)) {
            loadFace(iv, userIcon.get(sender), placeholder);
            return;
        }

        final List<String> user = new ArrayList<>();
        user.add(sender);

        TIMFriendshipManager.getInstance().getUsersProfile(user, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int code, String msg) {
            }

            @Override
            public void onSuccess(List<TIMUserProfile> result) {
                //获取好友资料列表成功
                for (TIMUserProfile profile : result) {
                    // Every returned profile is cached, not just the sender's; if the sender is
                    // missing from the result, null is loaded.
                    userIcon.put(profile.getIdentifier(), profile.getFaceUrl());
                }
                loadFace(iv, userIcon.get(sender), placeholder);
            }
        });
    }

    private static void loadFace(CircleImageView iv, String icon, int placeholder) {
        // Glide shows the placeholder while the URL loads into the view.
        Glide.with(IMUtil.getContext())
                .load(icon)
                .apply(RequestOptions.placeholderOf(placeholder))
                .into(iv);
    }

    public interface OnLoaded {
        void handle(String string);
    }

    public static void loadUserName(final String sender, final OnLoaded caller) {
        // Without a caller there is nowhere to deliver the name, so no request is made.
        if (caller == null)
            return;
        if (userNames.containsKey(sender)) {
            String name = userNames.get(sender);
            // Unlike faces, a cached null or blank name triggers a fresh fetch; for example, "  "
            // trims to length 0 and is refetched.
            if (name != null && name.trim().length() > 0) {
                caller.handle(name);
                return;
            }
        }

        final List<String> user = new ArrayList<>();
        user.add(sender);

        TIMFriendshipManager.getInstance().getUsersProfile(user, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int code, String msg) {
            }

            @Override
            public void onSuccess(List<TIMUserProfile> result) {
                //获取好友资料列表成功
                for (TIMUserProfile profile : result) {
                    userNames.put(profile.getIdentifier(), profile.getNickName());
                }
                // Delivers null when the sender's profile is not in the result, so callers must
                // handle a null name.
                caller.handle(userNames.get(sender));
            }
        });

    }
}
