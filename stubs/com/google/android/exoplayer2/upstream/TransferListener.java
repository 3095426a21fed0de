// Stand-in for ExoPlayer 2.5's TransferListener: the type only (the app passes null).
package com.google.android.exoplayer2.upstream;

public interface TransferListener {
}
