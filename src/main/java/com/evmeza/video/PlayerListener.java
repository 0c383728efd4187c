package com.evmeza.video;

import e.d.b.a.h_2;

/**
 * Receives player errors and state changes forwarded by PlayerManager, one listener at a time.
 */
public interface PlayerListener {

    void onPlayerStateChanged(boolean playWhenReady, int playbackState);

    void onPlayerError(h_2 error);
}
