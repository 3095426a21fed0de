/*
 * Holds fixed values read across the app: service base addresses, contact and credential strings,
 * timing thresholds, size and count limits, and action strings for media player intents. Apart
 * from the action strings, each field is a compile-time constant that callers inline when
 * compiled.
 */
package com.jaltavan.audiojoy;

public class Const {

    /**
     * Each base address ends in a slash, so relative endpoint paths join onto it without an extra
     * separator.
     */
    public static final String API_LINK = "https://service.example/api/";
    public static final String API_LINK_V2 = "https://service.example/api/v2/";
    public static final String API_LINK_V3 = "https://service.example/api/v3/";

    public static final String TERMS_URL = "http://website.example/terms/";
    public static final String FAQ_URL = "http://website.example/faq/";

    public static final String SUPPORT_EMAIL_ADDRESS = "support@company.example";
    public static final String ACTIVE_SOUNDS_TITLE = "Active Sounds";
    public static final String BASIC_AUTH_USERNAME = "api@company.example";
    public static final String BASIC_AUTH_PASSWORD = "YOUR_API_PASSWORD";

    /**
     * The push values count seconds: 72000 / 3600 gives 20 and 28800 / 3600 gives 8, unlike the
     * millisecond periods below.
     */
    public static final int PUSH_UPDATE_PERIOD = 10;//10 sec
    public static final int MAX_TIME_FOR_PUSH = 72000;//20 hours
    public static final int MIN_TIME_FOR_PUSH = 28800;//8 hours

    public static final long TRACKS_UPDATING__MIN_PERIOD = 86400000;//24 hours
    public static final long TIME_TO_TRACK_LISTEN = 20 * 1000;//20 sec
    public static final long TRACKING_LISTENS_PERIOD = 86400000;//24 hours

    public static final int SMALL_PLAYER_HEIGHT = 70;

    public static final int MIN_CHARACTERS_TO_SEARCH = 3;
    public static final int RESTART_THRESHOLD = 2000;

    public static final int APP_LAUNCHING_NUMBER_FOR_RATE_APP = 3;
    /**
     * The day spans are multiplied in int before widening to long: 4 days gives 345600000, and any
     * span past 24 days would exceed Integer.MAX_VALUE and wrap first.
     */
    public static final long APP_LAUNCHING_PERIOD_FOR_RATE_APP = 4 * 24 * 60 * 60 * 1000;//4 days
    public static final long APP_LAUNCHING_PERIOD_FOR_RATE_APP_INCREASED = 6 * 24 * 60 * 60 * 1000;//6 days
    public static final int DELAY_TIME_FOR_RATE_APP = 15 * 1000;//15 sec

    public static final int APP_LAUNCHING_NUMBER_FOR_FB_LIKE = 3;
    public static final long APP_LAUNCHING_PERIOD_FOR_FB_LIKE_INCREASED = 4 * 24 * 60 * 60 * 1000;//4 days
    public static final long APP_LAUNCHING_PERIOD_FOR_EMAIL = 5 * 24 * 60 * 60 * 1000;//5 days
    public static final long APP_LAUNCHING_PERIOD_FOR_FB_LIKE = 2 * 24 * 60 * 60 * 1000;//2 days
    public static final int DELAY_TIME_FOR_FB_LIKE = 15 * 1000;//15 sec

    public static final int MAX_NUMBER_FOR_SHOWING_DIALOG = 3;
    public static final int POST_LISTENS_RETRY = 3;

    /**
     * Each action appends a suffix to the application id, so the strings differ between builds
     * with different ids.
     */
    public interface MEDIA_PLAYER_ACTION {
        String NEXT_ACTION = BuildConfig.APPLICATION_ID.concat(".action.next"); // Go to next track
        String PREV_ACTION = BuildConfig.APPLICATION_ID.concat(".action.prev"); // Go to previous track
        String PAUSE_ACTION = BuildConfig.APPLICATION_ID.concat(".action.pause"); // Pause playback
    }
}
