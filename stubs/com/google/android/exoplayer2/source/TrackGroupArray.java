// Stand-in for ExoPlayer 2.5's TrackGroupArray: named by the listener only.
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
}
