// Stand-in for ExoPlayer 2.5's Timeline: named by the listener only.
package com.google.android.exoplayer2;

public abstract class Timeline {
}
