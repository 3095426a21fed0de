// Stand-in for ExoPlayer 2.5's PlaybackParameters.
package com.google.android.exoplayer2;

/**
 * Unlike ExoPlayer's class, equals and hashCode are not overridden here, so two objects with the
 * same speed and pitch are unequal.
 */
public final class PlaybackParameters {

    public final float speed;
    public final float pitch;

    public PlaybackParameters(float speed, float pitch) {
        this.speed = speed;
        this.pitch = pitch;
    }
}
