/*
 * Keeps one ExoPlayer for the video screen and sends its error and state-change events to a single
 * PlayerListener. getInstance hands out the shared manager. initPlayer builds the player lazily
 * with adaptive track selection. attachListener swaps the listener that the player's callbacks
 * forward to and returns the player. pausePlayer and releasePlayer do nothing to a player that
 * does not exist, and releasePlayer also clears the shared instance.
 */
package com.evmeza.video;

import android.app.Activity;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

/**
 * Process-wide singleton with one player. It keeps the Activity from the first getInstance call,
 * and later calls ignore their argument, until releasePlayer lets both go.
 */
public class PlayerManager {

    /**
     * Set by the first getInstance call and cleared only by releasePlayer.
     */
    private static PlayerManager instance;
    private Activity activity;
    private SimpleExoPlayer player;
    /**
     * The one receiver of forwarded events; each attachListener call replaces it rather than
     * adding another.
     */
    private PlayerListener listener;

    private PlayerManager(Activity activity) {
        this.activity = activity;
    }


    public static PlayerManager getInstance(Activity activity) {

        if (instance == null) {
            // The second null check inside the lock stops two threads that both passed the first
            // check from each creating a manager.
            synchronized (PlayerManager.class) {

                if (instance == null) {
                    instance = new PlayerManager(activity);
                }
            }
        }

        return instance;
    }

     /**
      * Returns null until initPlayer has built a player, and again after releasePlayer.
      */
     SimpleExoPlayer attachListener(PlayerListener listener) {
        this.listener = listener;
        return player;
    }


     /**
      * Builds a player only when none exists, so repeated calls reuse the same one.
      */
     void initPlayer() {

        if (player == null) {
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(trackSelectionFactory);
            DefaultLoadControl loadControl = new DefaultLoadControl();
            DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(activity);
            player = new SimpleExoPlayer.Builder(activity, renderersFactory).setTrackSelector(trackSelector)
                    .setLoadControl(loadControl).setBandwidthMeter(bandwidthMeter).build();

            // The callbacks read the listener field when an event arrives, so attachListener may
            // run before or after this registration. Only errors and state changes are forwarded;
            // the other callbacks are empty.
            player.addListener(new Player.EventListener() {
                @Override
                public void onPositionDiscontinuity(int i) {

                }

                @Override
                public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

                }

                @Override
                public void onPlayerError(ExoPlaybackException error) {
                    listener.onPlayerError(error);
                }

                @Override
                public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

                }

                @Override
                public void onPlaybackParametersChanged(PlaybackParameters params) {

                }

                @Override
                public void onLoadingChanged(boolean isLoading) {

                }

                @Override
                public void onShuffleModeEnabledChanged(boolean isLoading) {

                }

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    // playbackState is one of ExoPlayer's Player.STATE_ constants, passed on
                    // unchanged.
                    listener.onPlayerStateChanged(playWhenReady, playbackState);
                }

                @Override
                public void onSeekProcessed() {

                }

                @Override
                public void onRepeatModeChanged(int repeatMode) {

                }
            });
        }

    }

     public void pausePlayer(){
           if(this.player!=null){
               // Clearing playWhenReady pauses but keeps the player loaded, so the same player can
               // resume.
               this.player.setPlayWhenReady(false);
           }
     }

     /**
      * Releases the player and forgets this instance, so the next getInstance builds both anew for
      * the Activity it is given.
      */
     public void releasePlayer(){
           if(this.player!=null){
               this.player.release();
               // Nulling after release makes a later initPlayer build a new player instead of
               // reusing the released one.
               this.player=null;
           }
           instance=null;
     }



}
