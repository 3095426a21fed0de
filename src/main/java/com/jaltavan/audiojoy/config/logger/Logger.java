package com.jaltavan.audiojoy.config.logger;

import android.util.Log;

/**
 * Reports errors that are worth keeping; here they go to the log.
 */
public class Logger {

    private static final String TAG = "Logger";

    public void e(Throwable throwable) {
        Log.e(TAG, "", throwable);
    }
}
