// Stand-in for AudioNow Digital's OpenPlayer Player (com.audionowdigital.android.openplayer, not served by Maven
// Central; its decoders are native). Players are plain stand-ins: nothing is decoded or heard. The state machine and
// the messages sent to the app's handler are kept: setDataSource reads the "header" (READING_HEADER, TRACK_INFO with
// empty tags, READY_TO_PLAY), play runs to the end at once (PLAYING_FINISHED), stop stops.
package com.audionowdigital.android.openplayer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public class Player {

    private static final int PLAYING_FINISHED = 1001;
    private static final int READING_HEADER = 1003;
    private static final int READY_TO_PLAY = 1004;
    private static final int TRACK_INFO = 1006;

    public enum DecoderType {
        MX
    }

    private enum State {
        STOPPED, READING_HEADER, READY_TO_PLAY
    }

    private final Handler handler;
    private final DecoderType decoderType;
    private State state = State.STOPPED;
    private String source;

    public Player(Handler handler, DecoderType decoderType) {
        this.handler = handler;
        this.decoderType = decoderType;
    }

    public void setDataSource(String path, long lengthInSeconds) {
        source = path;
        state = State.READING_HEADER;
        handler.sendEmptyMessage(READING_HEADER);
        Message trackInfo = handler.obtainMessage(TRACK_INFO);
        Bundle tags = new Bundle();
        for (String tag : new String[]{"title", "artist", "album", "date", "track"}) {
            tags.putString(tag, "");
        }
        trackInfo.setData(tags);
        handler.sendMessage(trackInfo);
        state = State.READY_TO_PLAY;
        handler.sendEmptyMessage(READY_TO_PLAY);
    }

    public void play() {
        if (state == State.READY_TO_PLAY) {
            state = State.STOPPED;
            handler.sendEmptyMessage(PLAYING_FINISHED);
        }
    }

    public void stop() {
        state = State.STOPPED;
    }

    /** Playback ends as soon as it starts, so the player is never found playing. */
    public boolean isPlaying() {
        return false;
    }

    public boolean isStopped() {
        return state == State.STOPPED;
    }
}
