/*
 * Checks the update path end to end. The back end's "appVersion" object is given a higher version,
 * MainActivity is started, and the update dialog must be showing within five seconds. The dialog's
 * description must match the back-end text. Clicking update must enqueue exactly one
 * DownloadManager request, and its URI must be the back end's downloadUrl.
 */
package com.brabevel.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brabevel.doctor.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import standin.backend.BackendServer;

/**
 * Update check (AppUpdater, from MainActivity): a newer version on the server is offered in the
 * update dialog with its description, and "update" hands its address to the system's download.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateJobTest {

    @Before
    public void startBackend() {
        BackendServer.useAsProxy();
    }

    @After
    public void stopBackend() {
        StartRun.reset();
    }

    @Test
    public void aNewerVersionIsOfferedAndDownloaded() {
        PreferenceUtils.putBoolean(StartRun.app(), "is_first_open_app", false);
        BackendServer.state().data().remove("startAd");
        JSONObject offered = BackendServer.state().object("appVersion");
        // The offered object is edited in place, so the version the server returns, and the
        // description and URL read later, all come from this same object.
        offered.put("version", "3.1.0");

        StartRun.start();
        assertTrue("dialog shown", StartRun.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing(), Duration.ofSeconds(5)));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(offered.getString("description"), ((TextView) dialog.findViewById(R.id.description)).getText().toString());

        dialog.findViewById(R.id.update_btn).performClick();
        DownloadManager downloads = (DownloadManager) StartRun.app().getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        DownloadManager.Request request = null;
        // Tries ids 0 and 1 and keeps the first that holds a request, so the check does not rely
        // on which id the shadow assigns; the count asserted above already guarantees exactly one
        // request.
        for (long id = 0; request == null && id <= 1; id++) {
            request = shadowOf(downloads).getRequest(id);
        }
        assertEquals(offered.getString("downloadUrl"), shadowOf(request).getUri().toString());
    }
}
