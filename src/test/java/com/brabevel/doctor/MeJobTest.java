/*
 * Robolectric tests of the me tab against BackendServer; each test starts the backend, then
 * afterwards stops it and clears the saved user. The tests set the backend user's data, sign in
 * through StartRun, start the program past the guide and the start ad, and pick tab 4 through the
 * TabHost. They then check the visible texts, the intents started and the calls the backend
 * recorded. The picture tests write a PNG into the external Pictures folder, and the avatar test
 * installs an ImageDecoder shadow that reads a file descriptor as a stream.
 */
package com.brabevel.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.ImageDecoder;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brabevel.common.login.LoginActivity;
import com.brabevel.doctor.config.UrlConfig;
import com.brabevel.doctor.ui.activity.UserInfoActivity;
import com.brabevel.doctor.ui.activity.WebViewActivity;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.doctor.utils.PreferenceUtils;
import com.brabevel.mall.QualificationActivity;
import com.brabevel.mall.widget.PickPhoneGridView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import standin.backend.BackendServer;

/**
 * Me (tab 4, CustomerFragment): for the signed-in user the centre shows the balance and the
 * refund balance the server holds for that user; its feedback entry opens the questionnaire the
 * server names for that user in the web view. Signed out, it offers the sign-in and names its
 * rows. Qualification and the avatar take a picture from the device's Pictures folder.
 */
@RunWith(RobolectricTestRunner.class)
public class MeJobTest {

    @Before
    public void startBackend() {
        StartRun.backend();
    }

    @After
    public void stopBackend() {
        StartRun.reset();
        // Clearing the saved user keeps one test's sign-in from reaching the next.
        AppUtil.saveUser(null);
    }

    @Test
    public void theMeTabShowsTheSignedInUsersAccount() {
        // Marking the program as already opened skips the guide screens.
        PreferenceUtils.putBoolean(StartRun.app(), "is_first_open_app", false);
        // With no start ad in the server data, no ad screen comes before the main screen.
        BackendServer.state().data().remove("startAd");
        JSONObject user = BackendServer.state().user();
        // These values are set before signing in, so the account the tab loads carries them;
        // 256.75 is shown as ¥256.75.
        user.put("userAccount", "256.75");
        user.put("rebackCount", "3.5");
        StartRun.signIn();

        // The started screens come in order, and the last one is the main screen.
        List<Activity> screens = StartRun.start();
        Activity main = screens.get(screens.size() - 1);
        // Robolectric's TabHost shadow keeps the tab buttons out of the TabWidget, so the tab is
        // chosen the way its button chooses it.
        ((TabHost) main.findViewById(R.id.tab_host)).setCurrentTab(4);

        // On failure the message lists every visible text.
        assertTrue(StartRun.visibleTexts(main).toString(), StartRun.waitForText(main, "¥256.75", false));
        assertTrue(StartRun.visibleTexts(main).containsAll(Arrays.asList("¥3.5", "余额", "优惠券", "返现", "待付款", "咨询")));
        // The first user-centre call carries the seeded user's token.
        assertEquals("token-u10001", BackendServer.received("usercentre.userCentreInfo").get(0).param("token"));

        main.findViewById(R.id.suggestion_view).performClick();
        // getNextStartedActivity takes the intent off the queue of started activities.
        Intent feedback = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), feedback.getComponent().getClassName());
        // The web view is given the questionnaire address stored for this user in the server
        // state.
        assertEquals(user.getString("qnaireUrl"), feedback.getStringExtra(WebViewActivity.EXTRA_URL));
    }

    @Test
    public void theSignedOutMeTabOffersTheSignInAndNamesItsRows() {
        // No signIn here, so the tab shows its signed-out form.
        Activity main = openMeTab();

        assertTrue(StartRun.visibleTexts(main).containsAll(Arrays.asList(
                "请登录", "资格认证", "我的问诊", "我的医生", "问诊人", "用药推荐", "我的群组",
                "待付款", "待发货", "待收货", "待评价", "咨询", "余额", "优惠券", "返现")));
        StartRun.clickText(main, "请登录");
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void qualificationIsSubmittedWithAPictureFromTheDevice() throws IOException {
        StartRun.signIn();
        // The photo is written before the screens open, so the pickers find it.
        putPhotoOnDevice();
        Activity main = openMeTab();
        StartRun.clickText(main, "资格认证");
        QualificationActivity form = StartRun.openNext(main, QualificationActivity.class);
        // The form's grids are present only once the form has loaded.
        assertTrue(StartRun.waitFor(() -> form.findViewById(R.id.head_grid) != null));

        ((EditText) form.findViewById(R.id.title)).setText("主治医师");
        ((EditText) form.findViewById(R.id.service_agencies)).setText("第一医院");
        ((EditText) form.findViewById(R.id.numbers)).setText("Q-1001");
        ((EditText) form.findViewById(R.id.vocational_numbers)).setText("V-2002");
        for (int grid : new int[]{R.id.head_grid, R.id.qualifications_grid, R.id.vocational_grid}) {
            PickPhoneGridView pictures = form.findViewById(grid);
            // the empty grid's one cell is its add slot
            ((ViewGroup) pictures.findViewById(R.id.grid)).getChildAt(0).findViewById(R.id.image).performClick();
            // The wait ends when the grid holds two entries, so each pick finishes before the next
            // grid is tried.
            assertTrue(StartRun.waitFor(() -> pictures.getDatas().size() == 2));
        }
        StartRun.clickText(form, "提交");

        assertTrue(StartRun.waitFor(() -> !BackendServer.received("qualification.submit").isEmpty()));
        // qualificationInfo is sent as a JSON text.
        JSONObject sent = JSON.parseObject(BackendServer.received("qualification.submit").get(0).param("qualificationInfo"));
        assertEquals("第一医院", sent.getString("hospital"));
        // The picture field holds an http address, not a local file path.
        assertTrue(sent.getString("picture"), sent.getString("picture").startsWith("http"));
        // After submitting, the form shows the hospital entered.
        assertTrue(StartRun.waitForText(form, "第一医院", false));
    }

    /**
     * The Config annotation installs the decoder shadow for this test only.
     */
    @Test
    @Config(shadows = FileImageDecoder.class)
    public void theAvatarIsUploadedFromTheDevicesPictures() throws IOException {
        StartRun.signIn();
        File photo = putPhotoOnDevice();
        Activity main = openMeTab();
        main.findViewById(R.id.user_name).performClick();
        UserInfoActivity profile = StartRun.openNext(main, UserInfoActivity.class);

        profile.findViewById(R.id.user_image_layout).performClick();

        assertTrue(StartRun.waitFor(() -> !BackendServer.received("/upload/userImage.do").isEmpty()));
        // The uploaded file's bytes must match the photo's bytes exactly.
        assertTrue(Arrays.equals(Files.readAllBytes(photo.toPath()),
                BackendServer.received("/upload/userImage.do").get(0).files().get("uploadPicFile").content));
        // The toast uses its own layout, so its text is read from tvMsg in its view.
        assertTrue(StartRun.waitFor(() -> ShadowToast.getLatestToast() != null && "修改成功！".equals(
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvMsg)).getText().toString())));
    }

    @Test
    public void theProfileOpensTheAccountBindingPage() {
        StartRun.signIn();
        Activity main = openMeTab();
        main.findViewById(R.id.user_name).performClick();
        UserInfoActivity profile = StartRun.openNext(main, UserInfoActivity.class);

        StartRun.clickText(profile, "账号绑定");

        Intent binding = shadowOf(profile).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), binding.getComponent().getClassName());
        assertEquals(UrlConfig.bindAccountUrl, binding.getStringExtra(WebViewActivity.EXTRA_URL));
    }

    @Test
    public void theContactDialogIsBackWhenTheScreenIsRecreated() {
        StartRun.signIn();
        Activity main = openMeTab();
        StartRun.clickText(main, "联系客服");
        assertTrue(StartRun.waitFor(() -> showsContactDialog(ShadowDialog.getLatestDialog())));
        // The reference is kept to tell the rebuilt dialog apart from this one.
        Dialog shown = ShadowDialog.getLatestDialog();

        // As on a rotation: the system rebuilds the screen and the dialog fragment it showed.
        main.recreate();
        // After the recreate, a different Dialog instance must show the contact text.
        assertTrue(StartRun.waitFor(() -> ShadowDialog.getLatestDialog() != shown
                && showsContactDialog(ShadowDialog.getLatestDialog())));
    }

    private static boolean showsContactDialog(Dialog dialog) {
        // The text is searched for in the dialog window's whole view tree.
        return dialog != null && dialog.isShowing()
                && StartRun.findText(dialog.getWindow().getDecorView(), "在线客服", false) != null;
    }

    /** Starts the program past the guide and the ad and chooses the me tab. */
    private static Activity openMeTab() {
        PreferenceUtils.putBoolean(StartRun.app(), "is_first_open_app", false);
        BackendServer.state().data().remove("startAd");
        List<Activity> screens = StartRun.start();
        Activity main = screens.get(screens.size() - 1);
        ((TabHost) main.findViewById(R.id.tab_host)).setCurrentTab(4);
        // Pending main-looper work runs, so the tab's content is loaded before the caller reads
        // it.
        StartRun.idle();
        return main;
    }

    /** A photo in the device's Pictures folder, where the pickers look. */
    private static File putPhotoOnDevice() throws IOException {
        // mkdirs is called because the public Pictures folder may not exist yet in the test's file
        // system.
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        folder.mkdirs();
        File photo = new File(folder, "IMG_0001.png");
        // an 8 x 8 PNG
        Files.write(photo.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR42mM4EWCDFTEMLQkAWbdVARfTRo8AAAAASUVORK5CYII="));
        return photo;
    }

    /**
     * Robolectric's image decoder (legacy graphics; native graphics has no Linux Arm build) lacks the
     * file-descriptor form that SDK 34+ uses to show a file: address (ImageView.setImageURI); the file
     * is read as a stream.
     */
    @Implements(ImageDecoder.class)
    public static class FileImageDecoder extends ShadowImageDecoder {
        /**
         * minSdk 34 limits this replacement to SDK 34 and up; lower SDKs keep the base shadow's
         * behaviour.
         */
        @Implementation(minSdk = 34)
        protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation,
                                              ImageDecoder.Source source) throws IOException {
            // The descriptor is read through a FileInputStream with a 4096-byte buffer, and the
            // length argument is not used.
            return nCreate(new FileInputStream(fd), new byte[4096], preferAnimation, source);
        }
    }
}
