// Stand-in for ExoPlayer 2.5's MediaSource: what SimpleExoPlayer needs of a source.
package com.google.android.exoplayer2.source;

import java.io.IOException;

public interface MediaSource {

    byte[] readMedia() throws IOException;

    void reportLoadError(IOException error);

    boolean loops();
}
