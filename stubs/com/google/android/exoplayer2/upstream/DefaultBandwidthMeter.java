// Stand-in for ExoPlayer 2.5's DefaultBandwidthMeter: nothing adapts to bandwidth here.
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter implements BandwidthMeter {
}
