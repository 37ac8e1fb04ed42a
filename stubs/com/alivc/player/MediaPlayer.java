// Stand-in for the Aliyun player's MediaPlayer (com.alivc.player, not served by Maven Central): its media types and
// seek listener.
package com.alivc.player;

public interface MediaPlayer {

    enum MediaType {
        Live, Vod
    }

    interface MediaPlayerSeekCompleteListener {
        void onSeekCompleted();
    }
}
