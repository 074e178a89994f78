/*
 * Embeds a YouTube player in this fragment and plays a video chosen by the hosting activity.
 * onCreateView adds a YouTubePlayerSupportFragment as a child, initialized with the API key
 * resource and this fragment as listener. onInitializationSuccess then asks the activity saved in
 * onAttach for the video id.
 */
package com.application.zomato.bake.prototype.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.application.zomato.bake.prototype.activities.AboutUsActivity;
import com.application.zomato.bake.prototype.activities.RichIndividualEventOfferActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.restwla.app.R;

public class YoutubeFragment extends Fragment implements YouTubePlayer.OnInitializedListener {


    private YouTubePlayer player;
    private Activity activity;

    public YoutubeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        // Kept for onInitializationSuccess; the cast throws ClassCastException if the context is
        // not an Activity.
        this.activity = (Activity) context;
        super.onAttach(context);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.youtube_api_fragment, container, false);
        YouTubePlayerSupportFragment playerSupportFragment = YouTubePlayerSupportFragment.newInstance();
        playerSupportFragment.initialize(getResources().getString(R.string.youtube_api_key), this);
        // Using the child fragment manager ties the player's lifetime to this fragment.
        getChildFragmentManager().beginTransaction().add(R.id.youtube_fragment, playerSupportFragment).commit();
        return view;
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // A restored player keeps its own state, so no video is loaded and the field is left
        // unset.
        if (!wasRestored) {
            this.player = player;
            this.player.setFullscreen(false);

            // Other host types load no video, although play() is still called.
            if (activity instanceof AboutUsActivity) {
                this.player.loadVideo(((AboutUsActivity) activity).getYoutubeUrl());
            } else if (activity instanceof RichIndividualEventOfferActivity) {
                this.player.loadVideo(((RichIndividualEventOfferActivity) activity).getVideoId());
            }
            this.player.play();
        }

    }
}
