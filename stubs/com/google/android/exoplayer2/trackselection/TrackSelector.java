// Stand-in for ExoPlayer 2.5's TrackSelector: there is one audio track, nothing to select.
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
