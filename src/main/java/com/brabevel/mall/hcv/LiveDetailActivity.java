/*
 * Shows one live or recorded video with its details. onCreate sizes the video frame and sends a
 * detail request keyed by the "id" extra. onRequestSucceeded parses the reply and hands liveInfo
 * to showLiveInfo; on the first success it also stores the raw body and builds the four tabs.
 * showLiveInfo creates the player once, picks the stream by status and starts a one-second
 * progressUpdater that moves the seek bar unless the user is dragging it. The seek bar listener,
 * the seek-complete callback and updateProgress share the autoProgress and userSeeked flags, while
 * rotation is handled in onConfigurationChanged.
 */
package com.brabevel.mall.hcv;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alivc.player.AliVcMediaPlayer;
import com.alivc.player.MediaPlayer;
import com.brabevel.common.logic.ShareHelper;
import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;
import com.brabevel.doctor.adapter.LabelPagerAdapter;
import com.brabevel.doctor.config.UrlConfig;
import com.brabevel.doctor.ui.activity.WebViewActivity;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.doctor.ui.widget.PagerSlidingTabStrip;
import com.brabevel.doctor.ui.widget.Progressly;
import com.brabevel.doctor.utils.ScreenUtils;
import com.brabevel.mall.util.JsonUtils;
import com.brabevel.mall.util.PageTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class LiveDetailActivity extends BaseActivity {

    /**
     * Shows elapsed playback as mm:ss and is written only by the seek bar's onProgressChanged.
     */
    private TextView currentTimeText = null;
    /**
     * When false, updateProgress leaves the seek bar alone; it is cleared when a drag starts and
     * set back once a seek completes, provided userSeeked is set.
     */
    private boolean autoProgress = true;
    private SeekBar progressBar = null;
    /**
     * Set once onProgressChanged sees a position of at least half a second, whether the change
     * came from a drag or from updateProgress; the seek-complete listener reads it.
     */
    private boolean userSeeked = false;
    /**
     * Guards the one-time work in onRequestSucceeded, so a retry through refreshView neither
     * rebuilds the tabs nor replaces responseBody.
     */
    private boolean firstLoad = true;

    private RelativeLayout videoFrame;
    /**
     * The same params object is mutated and reapplied on every rotation, both in onCreate and in
     * onConfigurationChanged.
     */
    private ViewGroup.LayoutParams frameParams;

    private ViewPager viewPager;
    private int liveId;
    private Progressly progressView;
    private TextView infoText;
    private ImageView coverImage;
    private FrameLayout videoView;
    private SurfaceView surfaceView;
    private AliVcMediaPlayer player;
    private View playBigButton;
    private ImageView playButton;
    /**
     * Raw text of the first successful detail response; child fragments read it through
     * getResponseBody.
     */
    private String responseBody;

    /**
     * Chooses which chat URL the talk button opens; it comes from liveInfo "type" and stays 1
     * until a response arrives.
     */
    private int liveType = 1;
    private String sourcePage = "";
    private View telBar;
    private View refreshView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        setContentView(R.layout.hcv_live_detail_activity);
        if (getIntent() != null) {
            // A missing extra leaves the id at 0, which still goes into the share link and the
            // detail request.
            liveId = getIntent().getIntExtra("id", 0);
            sourcePage = getIntent().getStringExtra("page");
        }
        setTitle("直播详情");
        initShare();
        videoFrame = (RelativeLayout) findViewById(R.id.video_frame);
        frameParams = videoFrame.getLayoutParams();
        // Keeps the frame at a 750:422 ratio of the screen width; for example, a 1080 px wide
        // screen gives 1080*422/750 = 607 px after integer division.
        frameParams.height = ScreenUtils.getScreenWidth(this) * 422 / 750;
        videoFrame.setLayoutParams(frameParams);
        findViewById(R.id.size_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips between portrait and landscape; the resulting layout change is applied in
                // onConfigurationChanged.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        });
        infoText = (TextView) findViewById(R.id.video_info);
        videoView = (FrameLayout) findViewById(R.id.video_view);
        coverImage = (ImageView) findViewById(R.id.video_image);
        // The player is later bound to this SurfaceView, so it must already sit in videoView
        // before showLiveInfo runs.
        surfaceView = new SurfaceView(this);
        videoView.removeAllViews();
        videoView.addView(surfaceView);
        refreshView = findViewById(R.id.refresh);
        currentTimeText = (TextView) findViewById(R.id.current_duration);
        progressBar = (SeekBar) findViewById(R.id.progress);
        playBigButton = findViewById(R.id.play_big);
        playButton = (ImageView) findViewById(R.id.play);
        progressView = (Progressly) findViewById(R.id.progressly);
        // The spinner stays until onRequestSucceeded hides it.
        progressView.setVisibility(View.VISIBLE);
        // The reply arrives in onRequestSucceeded under request code 0; the spinner shown above
        // covers the wait.
        loadLiveDetail();
        telBar = findViewById(R.id.tel_bar);
        findViewById(R.id.tel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String tel = "4000000000";
                Intent it = WebViewActivity.createUrlIntent(LiveDetailActivity.this, "tel:" + tel);
                // The intent is started only when the helper returns one, and the click is tracked
                // just before it starts.
                if (it != null) {
                    PageTracker.setPageUrl(sourcePage);
                    PageTracker.trackClick(LiveDetailActivity.this, "event", "myzb", "0", "", "tel");
                    startActivity(it);
                }
            }
        });
        findViewById(R.id.talk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String chatUrl;
                // Type 2 from liveInfo selects the alternative chat URL; any other value,
                // including the default used before the detail loads, opens the standard one.
                if (liveType == 2) {
                    chatUrl = UrlConfig.onlineChatAltUrl;
                }
                else {
                    chatUrl = UrlConfig.onlineChatUrl;
                }
                Intent it = WebViewActivity.createUrlIntentWithTitle(LiveDetailActivity.this, chatUrl, "咨询专家");
                if (it != null) {
                    PageTracker.setPageUrl(sourcePage);
                    PageTracker.trackClick(LiveDetailActivity.this, "event", "myzb", "0", "", "pro");
                    startActivity(it);
                }
            }
        });
    }

    private void initShare() {
        // The share link embeds liveId, so it is built after the intent extras have been read.
        String shareUrl = "http://live.shop.example/api/live/share/" + liveId + ".html";
        ShareHelper.showShareButton(shareUrl, getHeadBar());
    }

    /**
     * 取直播详情
     */
    private void loadLiveDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(liveId));
        sendRequest(0, "http://live.shop.example/api/live/getLive", params);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Releasing the player on pause means playback does not survive leaving the screen. Only
        // showLiveInfo creates a new player, after another successful response.
        if (player != null) {
            try {
                player.stop();
                player.destroy();
                player = null;
            }
            catch (Exception ex) {

            }
            // Stops the self-rescheduling updater, but this line is reached only when a player
            // existed.
            handler.removeCallbacks(progressUpdater);
        }
    }

    private Handler handler = new Handler();
    /**
     * Reposts itself every second until it is removed, and reads the player position only while
     * the player is playing.
     */
    Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (player != null && player.isPlaying()) {
                updateProgress(player.getCurrentPosition());
            }
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onRequestSucceeded(String response, String url) {
        super.onRequestSucceeded(response, url);
        // The spinner is hidden before the result flag is checked, so a failed result shows the
        // error text without a spinner.
        progressView.setVisibility(View.GONE);
        JSONObject jo = JsonUtils.parseObject(response);
        if (!JsonUtils.getBoolean(jo, "result")) {
            infoText.setText("接口异常");
            return;
        }
        // Kept in a field as well as being passed on to showLiveInfo.
        liveInfo = JsonUtils.getObject(jo, "liveInfo");
        showLiveInfo(liveInfo);

        if (firstLoad) {
            firstLoad = false;
            responseBody = response;
            // The columnId from the first response becomes the argument of the related-videos tab.
            setupTabs(JsonUtils.getInt(liveInfo, "columnId"));
        }
    }

    private JSONObject liveInfo;

    private void showLiveInfo(JSONObject liveInfo) {
        String title = JsonUtils.getString(liveInfo, "title");
        infoText.setText(title);
        // The title is set but kept hidden; only the failure path in onRequestSucceeded leaves
        // infoText showing.
        infoText.setVisibility(View.GONE);
        ImageLoader2.loadImageWithCallbacks(this,
                LiveActivity.toAbsoluteUrl(JsonUtils.getString(liveInfo, "imagePath")),
                coverImage, 0, R.mipmap.icon_bg_loading_banner);
        // Tapping the cover plays the already prepared stream and swaps in the pause icon; it does
        // nothing once onPause has released the player.
        coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    try {
                        player.play();
                    }
                    catch (Exception ex) {

                    }
                    coverImage.setVisibility(View.GONE);
                    playBigButton.setVisibility(View.GONE);
                    playButton.setImageResource(R.mipmap.live_pause);
                }
            }
        });

        // The player is built once per instance, so a refresh reuses it and changes only the media
        // type and URL.
        if (player == null) {
            player = new AliVcMediaPlayer(this, surfaceView);
            player.setDefaultDecoder(1);
            player.setSeekCompleteListener(new MediaPlayer.MediaPlayerSeekCompleteListener() {
                @Override
                public void onSeekCompleted() {
                    // A drag sets autoProgress to false; once the seek lands, automatic updates
                    // resume, but only if onProgressChanged has marked userSeeked.
                    if (userSeeked) {
                        autoProgress = true;
                    }
                }
            });
        }

        int status = JsonUtils.getInt(liveInfo, "status"); //  状态 1 直播  2 录播
        String videoUrl = null;
        // Status 1 plays livePayUrl as a live stream and status 2 plays recordUrl as on-demand;
        // any other status leaves videoUrl null and falls through to the refresh view.
        if (status == 1) { // 直播
            player.setMediaType(MediaPlayer.MediaType.Live);
            videoUrl = JsonUtils.getString(liveInfo, "livePayUrl");
        }
        else if (status == 2) { // 录播
            player.setMediaType(MediaPlayer.MediaType.Vod);
            videoUrl = JsonUtils.getString(liveInfo, "recordUrl");
        }
        if (videoUrl != null) {
            player.prepareToPlay(videoUrl);
            int recordDuration = JsonUtils.getInt(liveInfo, "recordDuration");
            // recordDuration is in seconds and the seek bar works in milliseconds, like
            // getCurrentPosition; for example, 125 becomes a max of 125000.
            setupSeekBar(recordDuration * 1000);
            // 更新进度条
            handler.postDelayed(progressUpdater, 1000);
            videoView.setVisibility(View.VISIBLE);
            infoText.setVisibility(View.GONE);
            // Tapping the video toggles between pause and play and keeps the small play button's
            // icon in step.
            videoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (player != null) {
                        if (player.isPlaying()) {
                            player.pause();
                            playButton.setImageResource(R.mipmap.live_play);
                        }
                        else {
                            player.play();
                            playButton.setImageResource(R.mipmap.live_pause);
                        }
                    }
                }
            });
            refreshView.setVisibility(View.GONE);
        }
        else {
            videoView.setVisibility(View.GONE);
            refreshView.setVisibility(View.VISIBLE);
            // A retry sends the same detail request; a later success repeats showLiveInfo, but
            // once firstLoad is false it skips tab setup.
            refreshView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadLiveDetail();
                }
            });
        }
        liveType = JsonUtils.getInt(liveInfo, "type");
        if (liveType == 2) {
        }
    }

    public int getLiveId() {
        return liveId;
    }

    /**
     * Returns null until the first successful response; LiveInfoFragment parses this text.
     */
    public String getResponseBody() {
        return responseBody;
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // Hides the bar on tab 0, the comments tab, and shows it on every other tab.
            telBar.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * While the pager is not yet built, this falls back to 1, the tab that setupTabs selects
     * first.
     */
    public int getCurrentTabIndex() {
        if (viewPager == null) {
            return 1;
        }
        return viewPager.getCurrentItem();
    }

    private void setupTabs(int columnId) {
        viewPager = (ViewPager) findViewById(R.id.vPager);
        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) findViewById(R.id.reading_tabs);
        List<Fragment> fragmentList = new ArrayList<>();
        List<String> titleList = new ArrayList<>();
        titleList.add("评论");
        fragmentList.add(new LiveCommentFragment());
        titleList.add("介绍");
        fragmentList.add(new LiveInfoFragment());
        // 3. 相关文章
        titleList.add("推荐文章");
        fragmentList.add(new LiveArticleFragment());
        // 4. 直播
        titleList.add("相关视频");
        // pageChangeListener and getCurrentTabIndex depend on this order: index 0 comments, 1
        // intro, 2 articles, 3 related videos.
        fragmentList.add(LiveFragment.newInstance(columnId));
        String[] tabTitles = new String[titleList.size()];
        titleList.toArray(tabTitles);
        LabelPagerAdapter adapter = new LabelPagerAdapter(getSupportFragmentManager(), fragmentList, tabTitles);
        viewPager.setAdapter(adapter);
        // Opens on the intro tab; the listener is added only afterwards, so this first selection
        // leaves telBar as the layout set it.
        viewPager.setCurrentItem(1);
        viewPager.addOnPageChangeListener(pageChangeListener);
        tabs.setViewPager(viewPager);
        findViewById(R.id.title_layout).setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
    }

    private void setupSeekBar(int max) {
        // max is in milliseconds and is rounded to whole seconds before being split into mm:ss;
        // for example, 125000 gives 125 s, shown as 02:05. Minutes are not capped at 59, so
        // 3725000 shows as 62:05.
        int sec = (int) ((float) max / 1000 + 0.5F);
        int minutes = sec / 60;
        sec = sec % 60;
        String tempString = String.format(Locale.US, "%1$02d:%2$02d", minutes, sec);
        TextView totalDuration = (TextView) findViewById(R.id.total_duration);
        totalDuration.setText(tempString);
        SeekBar progressBar = (SeekBar) findViewById(R.id.progress);
        progressBar.setMax(max);
        // Each key press moves the position by 10 seconds.
        progressBar.setKeyProgressIncrement(10 * 1000);
        progressBar.setProgress(0);
        progressBar.setSecondaryProgress(0);
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Uses the same rounding as the total; for example, 61499 ms gives 61.499 + 0.5 =
                // 61.999, truncated to 61, shown as 01:01.
                int totalSec = (int) ((float) progress / 1000 + 0.5F);
                int minutes = totalSec / 60;
                int sec = totalSec % 60;
                String tempString = String.format(Locale.US, "%1$02d:%2$02d", minutes, sec);
                currentTimeText.setText(tempString);
                // Any position of 500 ms or more, including automatic updates, marks userSeeked
                // and hides the cover image.
                if (totalSec > 0) {
                    userSeeked = true;
                    coverImage.setVisibility(View.GONE);
                    seekBar.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops updateProgress from moving the thumb while the finger is on it.
                autoProgress = false;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The progress value is already in milliseconds, the unit the seek bar max was set
                // in.
                int to = seekBar.getProgress();
                if (player != null) {
                    try {
                        player.seekTo(to);
                    }
                    catch (Exception ex) {

                    }
                }
            }
        });
    }

    private void updateProgress(int progress) {
        if (autoProgress) {
            progressBar.setProgress(progress);
        }
    }

    @Override
    public void onBackPressed() {
        // Drops back to portrait before closing; super.onBackPressed is not called, because
        // finish() closes the screen directly.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait restores the 750:422 frame and shows the window chrome and head bar; landscape
        // stretches the frame to the screen height and hides both.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) { // 竖屏
            frameParams.height = ScreenUtils.getScreenWidth(this) * 422 / 750;
            videoFrame.setLayoutParams(frameParams);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setHeadBarVisible(true);
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) { //横屏
            frameParams.height = ScreenUtils.getScreenHeight(this);
            videoFrame.setLayoutParams(frameParams);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setHeadBarVisible(false);
        }
    }
}
