// Stand-in for ExoPlayer 2.5's BandwidthMeter: the type only.
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {
}
