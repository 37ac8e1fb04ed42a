/*
 * Receives the outcome of a Tinker patch attempt and, when the patch succeeded and the running
 * process must be replaced, ends that process. onPatchResult stops the patch service process and
 * shows a success toast on the main thread. It then deletes the raw patch file and either kills
 * the process at once when the app is in the background or leaves that to a screen-state watcher.
 */
package com.brabevel.common.hotfix.service;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.lib.util.TinkerServiceInternals;
import com.brabevel.common.hotfix.HotfixUtils;

import java.io.File;

/**
 * handles the patch result and restarts the process once it can be done quietly
 */
public class SampleResultService extends DefaultTinkerResultService {
    private final static String TAG = "Tinker.SampleResultService";

    @Override
    public void onPatchResult(PatchResult result) {
        if (result == null) {
            TinkerLog.e(TAG, "SampleResultService received null result!!!!");
            return;
        }
        TinkerLog.i(TAG, "SampleResultService receive result: %s", result.toString());

        // Stopped for every non-null result, success or not, before any other handling.
        TinkerServiceInternals.killTinkerPatchServiceProcess(getApplicationContext());
        // Toast needs a Looper thread, so the message is posted to the main looper instead of
        // being shown from this service callback.
        new Handler(Looper.getMainLooper()).post(
                () -> {
                    if (result.isSuccess) {
                        Toast.makeText(getApplicationContext(), "更新成功，重启应用", Toast.LENGTH_LONG).show();
                    }
                });
        if (result.isSuccess) {
            // The raw patch file is deleted before the restart decision, whether or not a restart
            // follows.
            deleteRawPatchFile(new File(result.rawPatchFilePath));
            //restart right away in background, otherwise wait for the screen
            if (checkIfNeedKill(result)) {
                if (HotfixUtils.isBackground()) {
                    TinkerLog.i(TAG, "it is in background, just restart process");
                    killApp();
                } else {
                    TinkerLog.i(TAG, "tinker wait screen to restart process");
                    new HotfixUtils.ScreenStateWatcher(
                            getApplicationContext(),
                            () -> killApp());
                }
            } else {
                TinkerLog.i(TAG, "I have already install the newly patch version!");
            }
        }
    }


    /**
     * Ends the current process by its own pid.
     */
    private void killApp() {
        TinkerLog.i(TAG, "app is background now, i can kill quietly");
        android.os.Process.killProcess(android.os.Process.myPid());
    }

}
