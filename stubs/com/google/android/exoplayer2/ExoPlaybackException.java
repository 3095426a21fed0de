// Stand-in for ExoPlayer 2.5's ExoPlaybackException: a source (load) error.
package com.google.android.exoplayer2;

import java.io.IOException;

public final class ExoPlaybackException extends Exception {

    ExoPlaybackException(IOException cause) {
        super(cause);
    }
}
