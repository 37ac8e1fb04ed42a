/*
 * Builds a full-screen surface, plays the url extra on it and keeps playback in step with the
 * activity's lifecycle. onPause pauses a playing player, onResume plays again when a url exists,
 * and onDestroy stops the player and frees it. Each change goes through reportState, which does
 * nothing until setStateCallback has given a callback, so the start reported in onCreate is not
 * delivered if the callback is set later.
 */
package com.brabevel.mall.hcv;

import android.app.Activity;
import android.os.Bundle;
import android.view.SurfaceView;

import com.alivc.player.AliVcMediaPlayer;

/**
 * Plays the video of the "url" extra full screen. Each change of the player's state (start, pause,
 * resume, stop) is told to the StateCallback that PlayerControl sets, as PlayerControl's state
 * codes.
 */
public class PlayerActivity extends Activity {

    private AliVcMediaPlayer player;
    private StateCallback stateCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SurfaceView surfaceView = new SurfaceView(this);
        setContentView(surfaceView);
        // The player draws into the surface made above, so that view must exist and be the content
        // view before the player is built.
        player = new AliVcMediaPlayer(this, surfaceView);
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            player.prepareToPlay(url);
            player.play();
            reportState(PlayerControl.STATE_START);
        }
    }

    public void setStateCallback(StateCallback stateCallback) {
        this.stateCallback = stateCallback;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player.isPlaying()) {
            player.pause();
            reportState(PlayerControl.STATE_PAUSE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The url check keeps a launch without a url from calling play on a player that was never
        // prepared.
        if (getIntent().getStringExtra("url") != null && !player.isPlaying()) {
            player.play();
            reportState(PlayerControl.STATE_RESUME);
        }
    }

    @Override
    protected void onDestroy() {
        // Stop is reported before destroy, so the callback hears STATE_STOP while the player
        // object still exists.
        player.stop();
        reportState(PlayerControl.STATE_STOP);
        player.destroy();
        super.onDestroy();
    }

    private void reportState(int state) {
        if (stateCallback != null) {
            stateCallback.onStateChanged(state);
        }
    }
}
