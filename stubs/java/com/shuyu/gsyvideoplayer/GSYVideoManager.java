// Stand-in for the GSYVideoPlayer library: pauses, resumes and stops the players made.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class GSYVideoManager {
    private static final List<WeakReference<StandardGSYVideoPlayer>> players = new ArrayList<>();

    public static void add(StandardGSYVideoPlayer player) {
        players.add(new WeakReference<>(player));
    }

    /**
     * This stub pauses every live player it has seen, whereas the library pauses only the one
     * player it currently tracks.
     */
    public static void onPause() {
        for (StandardGSYVideoPlayer player : alive()) {
            player.onVideoPause();
        }
    }

    public static void onResume() {
        for (StandardGSYVideoPlayer player : alive()) {
            player.onVideoResume();
        }
    }

    public static void releaseAllVideos() {
        for (StandardGSYVideoPlayer player : alive()) {
            player.release();
        }
    }

    private static List<StandardGSYVideoPlayer> alive() {
        List<StandardGSYVideoPlayer> list = new ArrayList<>();
        for (int i = players.size() - 1; i >= 0; i--) {
            StandardGSYVideoPlayer player = players.get(i).get();
            if (player == null) {
                players.remove(i);
            } else {
                list.add(player);
            }
        }
        return list;
    }
}
