// Stand-in for the Aliyun player's AliVcMediaPlayer (com.alivc.player, not served by Maven Central). Players are plain
// stand-ins: nothing is decoded or drawn on the surface; the play / pause / seek state and the play position (the
// time spent playing) are kept, and a seek is reported to the listener.
package com.alivc.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;

public class AliVcMediaPlayer implements MediaPlayer {

    private String url;
    private MediaType mediaType;
    private int decoder;
    private MediaPlayerSeekCompleteListener seekCompleteListener;
    private boolean playing;
    private long positionMillis;
    private long playStartedAt;

    public AliVcMediaPlayer(Context context, SurfaceView surfaceView) {
    }

    public void setDefaultDecoder(int decoder) {
        this.decoder = decoder;
    }

    public void setSeekCompleteListener(MediaPlayerSeekCompleteListener listener) {
        seekCompleteListener = listener;
    }

    public void setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    public void prepareToPlay(String url) {
        this.url = url;
        positionMillis = 0;
        play();
    }

    public void play() {
        if (!playing) {
            playing = true;
            playStartedAt = SystemClock.uptimeMillis();
        }
    }

    public void pause() {
        positionMillis = getCurrentPosition();
        playing = false;
    }

    public void stop() {
        pause();
        positionMillis = 0;
    }

    public void destroy() {
        stop();
        url = null;
    }

    public boolean isPlaying() {
        return playing;
    }

    public int getCurrentPosition() {
        return (int) (playing ? positionMillis + SystemClock.uptimeMillis() - playStartedAt : positionMillis);
    }

    public void seekTo(int positionMillis) {
        this.positionMillis = positionMillis;
        playStartedAt = SystemClock.uptimeMillis();
        if (seekCompleteListener != null) {
            new Handler(Looper.getMainLooper()).post(seekCompleteListener::onSeekCompleted);
        }
    }
}
