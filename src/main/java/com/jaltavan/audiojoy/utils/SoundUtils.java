/*
 * Names the single audio stream type, AudioManager.STREAM_MUSIC, as one shared constant.
 */
package com.jaltavan.audiojoy.utils;

import android.media.AudioManager;

public class SoundUtils {
    public static final int SOUND_STREAM_TYPE = AudioManager.STREAM_MUSIC;
}
