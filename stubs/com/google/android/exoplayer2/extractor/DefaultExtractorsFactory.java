// Stand-in for ExoPlayer 2.5's DefaultExtractorsFactory: the player reads WAV headers itself.
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory {
}
