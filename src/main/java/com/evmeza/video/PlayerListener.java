/*
 * Receives the player's state changes and errors as PlayerManager forwards them.
 */
package com.evmeza.video;

import com.google.android.exoplayer2.ExoPlaybackException;

public interface PlayerListener {

    void onPlayerStateChanged(boolean playWhenReady, int playbackState);

    void onPlayerError(ExoPlaybackException error);
}
