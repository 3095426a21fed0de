// Stand-in for ExoPlayer 2.5's TrackSelectionArray: named by the listener only.
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
}
