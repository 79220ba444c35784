/*
 * Stand-in for ExoPlayer's playback states (the stream player, a renderer: see DemoPlayer).
 */
package com.google.android.exoplayer;

public interface ExoPlayer {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 3;
    int STATE_READY = 4;
}
