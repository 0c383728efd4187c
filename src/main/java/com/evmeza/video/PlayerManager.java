package com.evmeza.video;

import android.app.Activity;

import e.d.b.a.f0;
import e.d.b.a.g0;
import e.d.b.a.g_2;
import e.d.b.a.h_2;
import e.d.b.a.j;
import e.d.b.a.o0.t;
import e.d.b.a.r0.k;
import e.d.b.a.w;
import e.d.b.a.y;

/**
 * Process-wide singleton with one player. It keeps the Activity from the first getInstance call,
 * and later calls ignore their argument.
 */
public class PlayerManager {

    private static PlayerManager instance;
    private Activity activity;
    private f0 player;
    private PlayerListener listener;

    private PlayerManager(Activity activity) {
        this.activity = activity;
    }


    public static PlayerManager getInstance(Activity activity) {

        if (instance == null) {
            synchronized (PlayerManager.class) {

                if (instance == null) {
                    instance = new PlayerManager(activity);
                }
            }
        }

        return instance;
    }

     /**
      * Replaces any earlier listener, so only one receives events. Returns null until initPlayer
      * has run.
      */
     f0 attachListener(PlayerListener listener) {
        this.listener = listener;
        return player;
    }


     void initPlayer() {

        // The player is built once; later calls keep the existing one.
        if (player == null) {
            k bandwidthMeter = new k();
            e.d.b.a.q0.a.a_2 trackSelectionFactory = new e.d.b.a.q0.a.a_2(bandwidthMeter);
            e.d.b.a.q0.c_2 trackSelector = new e.d.b.a.q0.c_2(trackSelectionFactory);
            e.d.b.a.e_2 loadControl = new e.d.b.a.e_2();
            g_2 renderersFactory = new g_2(activity);
            player = j.a(renderersFactory, trackSelector, loadControl);

            player.a(new y.b_2() {
                @Override
                public void a(int i) {

                }

                @Override
                public void a(g0 timeline, Object manifest, int reason) {

                }

                @Override
                public void a(h_2 error) {
                    // A listener must be attached before the player reports errors or state
                    // changes.
                    listener.onPlayerError(error);
                }

                @Override
                public void a(t trackGroups, e.d.b.a.q0.g_2 trackSelections) {

                }

                @Override
                public void a(w params) {

                }

                @Override
                public void a(boolean isLoading) {

                }

                @Override
                public void b(boolean isLoading) {

                }

                @Override
                public void a(boolean playWhenReady, int playbackState) {
                    listener.onPlayerStateChanged(playWhenReady, playbackState);
                }

                @Override
                public void i() {

                }

                @Override
                public void c(int repeatMode) {

                }
            });
        }

    }

     public void pausePlayer(){
           // Does nothing before initPlayer has created the player.
           if(this.player!=null){
               this.player.a(false);
           }
     }



}
