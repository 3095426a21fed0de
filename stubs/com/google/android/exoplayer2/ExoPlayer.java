// Stand-in for ExoPlayer 2.5's ExoPlayer interface: the members the app calls through it.
package com.google.android.exoplayer2;

public interface ExoPlayer extends Player {

    void stop();

    void release();
}
