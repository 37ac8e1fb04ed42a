/*
 * Holds the Tinker hot-fix setup as static state that must be driven in a fixed order. register
 * stores the ApplicationLike, prepare turns on retry of an interrupted patch, setEnabled gates
 * install, and install calls TinkerInstaller once. init then hands files/hotfix/patch.apk to
 * Tinker, but only after install has succeeded. Calls made out of order return silently without
 * doing anything.
 */
package com.brabevel.common.hotfix;

import android.content.Context;

import com.brabevel.common.hotfix.service.SampleResultService;
import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.listener.DefaultPatchListener;
import com.tencent.tinker.lib.patch.UpgradePatch;
import com.tencent.tinker.lib.reporter.DefaultLoadReporter;
import com.tencent.tinker.lib.reporter.DefaultPatchReporter;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.lib.util.UpgradePatchRetry;

import java.io.File;

/**
 * Sets up Tinker hot-fixing for the application: register the ApplicationLike, prepare, enable,
 * install. Once installed, init applies a patch that has been put at files/hotfix/patch.apk;
 * SampleResultService then restarts the app when the patch is in.
 */
public final class HotfixManager {

    /**
     * Both names are package-private so other classes in this package build the same path as init.
     */
    static final String PATCH_DIR = "hotfix";
    static final String PATCH_FILE = "patch.apk";

    private static ApplicationLike applicationLike;
    /**
     * Only install reads this, so setEnabled(true) must come before install.
     */
    private static boolean enabled;
    /**
     * Set only after TinkerInstaller.install returns; it makes install run once and lets init run
     * at all.
     */
    private static boolean installed;

    private HotfixManager() {
    }

    public static void register(ApplicationLike like) {
        applicationLike = like;
    }

    /** A patch whose install was cut off is retried on the next start. */
    public static void prepare() {
        // Before register has been called, prepare does nothing.
        if (applicationLike != null) {
            UpgradePatchRetry.getInstance(applicationLike.getApplication()).setRetryEnable(true);
        }
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    /** Installs Tinker once, when enabled. */
    public static void install(ApplicationLike like) {
        if (!enabled || installed || like == null) {
            return;
        }
        Context context = like.getApplication();
        TinkerInstaller.install(like, new DefaultLoadReporter(context), new DefaultPatchReporter(context),
                new DefaultPatchListener(context), SampleResultService.class, new UpgradePatch());
        installed = true;
    }

    /** Applies the waiting patch file, if hot-fixing is installed and there is one. */
    public static void init(Context context) {
        if (!installed || context == null) {
            return;
        }
        // The path is filesDir/hotfix/patch.apk; a directory or a missing file at that path is
        // ignored by the isFile check.
        File patch = new File(new File(context.getFilesDir(), PATCH_DIR), PATCH_FILE);
        if (patch.isFile()) {
            TinkerInstaller.onReceiveUpgradePatch(context.getApplicationContext(), patch.getAbsolutePath());
        }
    }
}
