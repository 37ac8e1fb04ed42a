/*
 * Plays voice clips through one shared MediaPlayer owned by a singleton. play stops any clip in
 * progress and reports it through stopped, then resets the player, loads the stream's file
 * descriptor, prepares and starts it. The completion listener set in the constructor sends clips
 * that end by themselves through the same stopped path, so the listener hears onStop either way.
 */
package com.tencent.im;

import android.media.MediaPlayer;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Plays one voice clip at a time. Starting a clip stops the one playing, and the listener hears
 * onStop when a clip ends or is stopped.
 */
public class MediaUtil {

    private static final MediaUtil instance = new MediaUtil();

    private final MediaPlayer player = new MediaPlayer();
    private EventListener eventListener;

    private MediaUtil() {
        player.setOnCompletionListener(mp -> stopped());
    }

    public static MediaUtil getInstance() {
        return instance;
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    public synchronized void play(FileInputStream inputStream) throws IOException {
        if (player.isPlaying()) {
            player.stop();
            stopped();
        }
        // reset returns the player to its idle state, which setDataSource requires, even when
        // nothing was playing or the last clip finished.
        player.reset();
        player.setDataSource(inputStream.getFD());
        player.prepare();
        player.start();
    }

    private void stopped() {
        if (eventListener != null) {
            eventListener.onStop();
        }
    }

    public interface EventListener {
        void onStop();
    }
}
