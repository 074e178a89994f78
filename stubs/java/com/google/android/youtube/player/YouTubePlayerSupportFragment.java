/*
 * Stand-in for the YouTube Android Player API (not served here). Video playback needs the YouTube
 * app, which is not here: the fragment shows the loaded video's id as text, and the player keeps
 * the id and whether it is playing.
 */
package com.google.android.youtube.player;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {

    private YouTubePlayer.OnInitializedListener pending;
    private final StandInPlayer player = new StandInPlayer();
    private TextView label;

    public static YouTubePlayerSupportFragment newInstance() {
        return new YouTubePlayerSupportFragment();
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        pending = listener;
        if (label != null) {
            deliver();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        label = new TextView(inflater.getContext());
        label.setGravity(Gravity.CENTER);
        deliver();
        return label;
    }

    private void deliver() {
        if (pending != null) {
            YouTubePlayer.OnInitializedListener listener = pending;
            pending = null;
            listener.onInitializationSuccess(this, player, false);
        }
    }

    public final class StandInPlayer implements YouTubePlayer {

        private String videoId;
        private boolean playing;
        private boolean fullscreen;

        @Override
        public void setFullscreen(boolean fullscreen) {
            this.fullscreen = fullscreen;
        }

        @Override
        public void loadVideo(String videoId) {
            this.videoId = videoId;
            playing = false;
            if (label != null) {
                label.setText(videoId);
            }
        }

        @Override
        public void play() {
            playing = videoId != null;
        }
    }
}
