// Stand-in for ExoPlayer 2.5's LoopingMediaSource: repeats its source without end.
package com.google.android.exoplayer2.source;

import java.io.IOException;

/**
 * Only reports that it loops, where ExoPlayer repeats the child's timeline.
 */
public final class LoopingMediaSource implements MediaSource {

    private final MediaSource childSource;

    public LoopingMediaSource(MediaSource childSource) {
        this.childSource = childSource;
    }

    @Override
    public byte[] readMedia() throws IOException {
        return childSource.readMedia();
    }

    @Override
    public void reportLoadError(IOException error) {
        childSource.reportLoadError(error);
    }

    @Override
    public boolean loops() {
        return true;
    }
}
