/*
 * Base fragment that builds its root view once and reuses it when the framework asks for a view
 * again. It can also bind views with ButterKnife and register on the default EventBus. Subclasses
 * supply the view through the two-argument onCreateView, then initViews and initData run in that
 * order, only on the first creation. Static factories create a fragment by reflection and attach
 * string arguments as a Bundle. The one-argument startActivity adds CLEAR_TOP and SINGLE_TOP
 * flags, and the two-argument form can bypass them.
 */
package com.jk360.android.core.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public abstract class CommonFragment extends Fragment {
    protected View mRootView;
    protected CommonActivity mBaseActivity;
    protected Unbinder unbinder;

    /**
     * Stores the text under the key "common_extra_key", so the fragment reads it back from its
     * arguments with that key.
     */
    public static <T extends Fragment> Fragment newInstance(String text, Class<T> cls) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("common_extra_key", text);
        return newInstance(hashMap, cls);
    }

    /**
     * The class needs a public no-argument constructor. If creating the instance fails, the stack
     * trace is printed and null is returned. If the instance exists but the reflective
     * setArguments call throws, the fragment is returned without arguments.
     */
    public static <T extends Fragment> Fragment newInstance(Map<String, String> map, Class<T> cls) {
        T fragment = null;
        try {
            fragment = cls.newInstance();
            if (map != null) {
                // A null or empty map attaches no Bundle at all.
                if (map.size() > 0) {
                    Bundle bundle = new Bundle();
                    for (String key : map.keySet()) {
                        // Null or empty keys are dropped, and a null value is stored as null.
                        if (!TextUtils.isEmpty(key) && map.containsKey(key)) {
                            bundle.putString(key, map.get(key));
                        }
                    }
                    cls.getMethod("setArguments", new Class[]{Bundle.class}).invoke(fragment, new Object[]{bundle});
                }
            }
        } catch (java.lang.InstantiationException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (IllegalAccessException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (NoSuchMethodException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (InvocationTargetException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The host must be a CommonActivity, or this cast throws ClassCastException.
        this.mBaseActivity = (CommonActivity) getActivity();
        // The isRegistered guard matters because EventBus throws when the same subscriber is
        // registered twice.
        if (registerEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    protected boolean registerEventBus() {
        return false;
    }

    /**
     * When skipFlags is true, the intent skips the CLEAR_TOP and SINGLE_TOP flags that the override below
     * adds. When false, it goes through that override.
     */
    public void startActivity(Intent intent, boolean skipFlags) {
        if (skipFlags) {
            super.startActivity(intent);
        } else {
            startActivity(intent);
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        super.startActivity(intent);
    }

    /**
     * addFlags ORs with the flags already set, so NEW_TASK is added without clearing earlier
     * flags.
     */
    public void startActivityWithNewTask(Intent intent) {
        // FLAG_ACTIVITY_NEW_TASK
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        super.startActivity(intent);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // A reused root view may still be attached to its previous parent. Detaching it first lets
        // the framework add it again without the "child already has a parent"
        // IllegalStateException.
        if (this.mRootView != null) {
            ViewGroup parent = (ViewGroup) this.mRootView.getParent();
            if (parent != null) {
                parent.removeView(this.mRootView);
            }
        } else {
            // This branch runs only on the first call, so later view recreations keep whatever
            // state initViews and initData set up.
            this.mRootView = onCreateView(layoutInflater, bundle);
            initViews();
            initData(bundle);
        }
        // Binding runs on every onCreateView, even with a reused root, and each call replaces the
        // previous unbinder.
        if (useButterKnife()) {
            this.unbinder = ButterKnife.bind(this, this.mRootView);
        }
        return this.mRootView;
    }

    protected boolean useButterKnife() {
        return false;
    }

    /**
     * Searches only inside mRootView, so it can be called only after onCreateView has set the
     * root.
     */
    protected <T extends View> T findViewById(int id) {
        return this.mRootView.findViewById(id);
    }

    public View getRootView() {
        return this.mRootView;
    }

    protected abstract View onCreateView(LayoutInflater layoutInflater, Bundle bundle);

    protected abstract void initViews();

    protected abstract void initData(Bundle bundle);

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding happens in onDestroy because the root view is kept across view recreations.
        if (this.unbinder != null) {
            this.unbinder.unbind();
        }
        // Unregisters whenever the fragment is registered, even if registerEventBus returns false.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
