/*
 * Drives the app's launch through StartRun and checks which screens open in turn, against the
 * requests and data the BackendServer records. Each test sets preferences before StartRun.start(),
 * which returns the activities opened in order. names() reduces those activities to simple class
 * names for comparison. The "is_first_open_app" flag chooses between the guide and the main
 * screen. A saved ad bean plus an ad image in the external cache lead to the ad screen instead.
 * BackendServer.useAsProxy() runs before each test and StartRun.reset() after it.
 */
package com.brabevel.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TabHost;

import com.alibaba.fastjson.JSONObject;
import com.brabevel.doctor.utils.BitmapDiskCache;
import com.brabevel.doctor.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import standin.backend.BackendServer;

/**
 * The start from the manifest's launcher: the splash's start-up calls, then the guide on a first
 * run, the cached ad, or MainActivity with its five tabs, each showing its content from the
 * back-end stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void startBackend() {
        BackendServer.useAsProxy();
    }

    @After
    public void stopBackend() {
        StartRun.reset();
    }

    @Test
    public void firstRunCallsTheStartUpMethodsAndOpensTheGuide() {
        assertEquals(List.of("SplashActivity", "GuideViewActivity"), names(StartRun.start()));
        // The four calls are only checked to have been received at least once, in any order; an
        // empty received list fails with the method name as the message.
        for (String method : new String[]{"domainname.domainConfiguration", "pay.paymode", "sysDic.get", "startInfo.app"}) {
            assertFalse(method, BackendServer.received(method).isEmpty());
        }
    }

    @Test
    public void laterRunOpensMainActivityWithItsFiveTabs() {
        // Clearing the first-open flag skips the guide, so the expected sequence is the splash
        // followed directly by MainActivity.
        PreferenceUtils.putBoolean(StartRun.app(), "is_first_open_app", false);
        // No start ad on offer, so none is cached during this run.
        BackendServer.state().data().remove("startAd");
        List<Activity> screens = StartRun.start();
        assertEquals(List.of("SplashActivity", "MainActivity"), names(screens));
        Activity main = screens.get(1);

        // The home content arrives asynchronously, so this waits until at least one mall button
        // title or product name from the back-end data is visible; the texts are then read again
        // so a failed assertion prints what was on screen.
        StartRun.waitFor(() -> containsAny(StartRun.visibleTexts(main), mallHomeTexts()));
        List<String> homeTexts = StartRun.visibleTexts(main);
        assertTrue(homeTexts.toString(), containsAny(homeTexts, mallHomeTexts()));

        TabHost tabs = (TabHost) main.findViewById(R.id.tab_host);
        String[] topics = {"首页", "分类", "互联网医院", "购物车", "我的"};
        // Entry i pairs with tab i of topics; the last tab has null because no request is required
        // for it, so only its visibility is checked.
        String[] firstCalls = {"homepage.homePageNew", "category.categoryList", "binggan.home",
                "shoppingcart.shoppingCartQuery", null};
        for (int i = 0; i < topics.length; i++) {
            tabs.setCurrentTab(i);
            String topic = topics[i];
            assertTrue(topic, StartRun.waitFor(() -> {
                // Each tab's fragment is looked up by a tag equal to the tab's title, and counts
                // only once both the fragment and its view are visible.
                Fragment tab = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag(topic);
                return tab != null && tab.isVisible() && tab.getView() != null && tab.getView().isShown();
            }));
            String firstCall = firstCalls[i];
            if (firstCall != null) {
                assertTrue(firstCall, StartRun.waitFor(() -> !BackendServer.received(firstCall).isEmpty()));
            }
        }
        // Going back to the second tab must show a category name, which proves the category list
        // was rendered from the earlier request.
        tabs.setCurrentTab(1);
        assertTrue(StartRun.waitForText(main, "中西药品", false));
    }

    @Test
    public void cachedAdOpensTheAdScreenThenMainActivity() throws IOException {
        PreferenceUtils.putBoolean(StartRun.app(), "is_first_open_app", false);
        JSONObject ad = BackendServer.state().data().getJSONObject("startAd");
        // The ad JSON is taken from the back-end data itself, so the cached bean matches what the
        // server holds.
        PreferenceUtils.putString(StartRun.app(), "start image bean", ad.toJSONString());
        File image = new File(BitmapDiskCache.getExternalCacheDir(StartRun.app()), "AdImage.jpg");
        image.getParentFile().mkdirs();
        // A 2x2 JPEG is enough for an ad image to exist on disk; its parent directories are
        // created first because ImageIO.write fails on a missing folder.
        ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "jpg", image);

        assertEquals(List.of("SplashActivity", "AdActivity", "MainActivity"), names(StartRun.start()));
    }

    private static List<String> names(List<Activity> screens) {
        List<String> names = new ArrayList<>();
        for (Activity screen : screens) {
            names.add(screen.getClass().getSimpleName());
        }
        return names;
    }

    /** The mall home's button titles and the product names, as the stand-in holds them. */
    private static List<String> mallHomeTexts() {
        List<String> texts = new ArrayList<>();
        for (Object button : BackendServer.state().object("mallHome").getJSONArray("buttons")) {
            texts.add(((JSONObject) button).getString("title"));
        }
        for (Object product : BackendServer.state().list("products")) {
            texts.add(((JSONObject) product).getString("name"));
        }
        return texts;
    }

    /**
     * Returns true on the first expected text that appears in shown; an empty expected list gives
     * false.
     */
    private static boolean containsAny(List<String> shown, List<String> expected) {
        for (String text : expected) {
            if (shown.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
