/*
 * Stores the app's persistent state as key/value pairs in the default SharedPreferences file. That
 * state covers per-track playback positions, store and purchase strings, unlock and push flags,
 * playback settings and two id orderings kept as comma-separated strings. It also holds the
 * timestamps, periods and counters that decide when rate, like and email prompts may appear. Every
 * instance opened on the same application reads and writes the same file, and each write uses
 * apply(). apply() updates the in-memory copy at once and saves to disk later, so a read right
 * after a write already sees the new value.
 */
package com.jaltavan.audiojoy.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.jaltavan.audiojoy.Const;
import com.jaltavan.audiojoy.R;
import com.jaltavan.audiojoy.track_playing.RepeatState;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AppPreferences {

    /**
     * Keys are the decimal text of integer literals, so changing a literal leaves values saved
     * under the old key unread rather than migrated.
     */
    private static final String TRACK_POSITION_KEY_BASE = String.valueOf(647136553);
    private static final String APP_NAME_KEY = String.valueOf(351496124);
    private static final String APP_UNLOCK_ID = String.valueOf(71086728);
    private static final String APP_UNLOCK_1_MONTH = String.valueOf(710867281);
    private static final String APP_UNLOCK_3_MONTHS = String.valueOf(710867283);
    private static final String IS_UNLOCKED_KEY = String.valueOf(107327954);
    private static final String ARE_APP_PUSH_NOTIFICATIONS_SETUP_KEY = String.valueOf(41930927);
    private static final String LAST_PUSH_UPDATE_TIME = String.valueOf(309143228);
    private static final String APP_SHORT_LINK_KEY = String.valueOf(925109432);
    private static final String APP_UNLOCK_QUOTE = String.valueOf(925109433);
    private static final String APP_IAP_PRICE_KEY = String.valueOf(5187401);
    private static final String APP_IAP_PRICE_SUB_ONE_KEY = String.valueOf(51874011);
    private static final String APP_IAP_PRICE_SUB_THREE_KEY = String.valueOf(51874013);
    private static final String WAS_EMAIL_DIALOG_SHOWN_KEY = String.valueOf(610452918);
    private static final String WAS_RATE_DIALOG_SHOWN_KEY = String.valueOf(610452920);
    private static final String WAS_FB_DIALOG_SHOWN = String.valueOf(610452921);

    /**
     * Counters of how many times each prompt has been shown; callers set them explicitly through
     * the save methods.
     */
    private static final String FB_LIKE_SHOW_NUMBER = String.valueOf(610652918);
    private static final String EMAIL_DIALOG_SHOW_NUMBER = String.valueOf(610152918);
    private static final String RATE_DIALOG_SHOW_NUMBER = String.valueOf(610152218);


    /**
     * Both orderings are stored as one string of ids, each followed by a comma.
     */
    private static final String FAVORITE_TRACKS_ORDER = String.valueOf(1597532468);
    private static final String CONTENT_GROUPS_ORDER = String.valueOf(1597532469);

    /**
     * Start timestamps for the rate, like and email prompt windows; each reads as 0 until saved.
     */
    private static final String FIRST_TIME_LAUNCHED = String.valueOf(1597532411);
    private static final String FIRST_TIME_LAUNCHED_FOR_FB_LIKE = String.valueOf(1597632411);
    private static final String FIRST_TIME_LAUNCHED_FOR_EMAIL = String.valueOf(1597632413);
    private static final String ENJOY_PERIOD = String.valueOf(1597532412);
    private static final String FB_LIKE_PERIOD = String.valueOf(1797532412);
    private static final String LIKE_FB_FIRST_TIME = String.valueOf(259532411);
    private static final String RATE_FIRST_TIME = String.valueOf(259532401);
    private static final String LIKE_FB_PERIOD = String.valueOf(259532412);

    private static final String UNLOCKED_ALL_ID = String.valueOf(610242819);
    private static final String POST_LISTENS_RETRY = String.valueOf(618842819);
    private static final String PLAYBACK_SPEED = String.valueOf(118842819);
    private static final String REPEAT_STATE = String.valueOf(118142819);
    private static final String EMAIL_DIALOG_PERIOD = String.valueOf(259532492);
    private static final String FIRST_APP_OPEN = String.valueOf(159512492);
    private static final String IMAGE_TO_SHARE = String.valueOf(151511112);


    /**
     * The single handle through which every method reads and writes.
     */
    private final SharedPreferences prefs;
    /**
     * Kept only to resolve the push-notifications key from a string resource.
     */
    private final Context context;

    public AppPreferences(Context context) {
        this.context = context;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * The key is the base key with the decimal id appended, so id 12 is stored under the base text
     * followed by "12".
     */
    public void savePositionForTrack(long id, int position) {
        prefs.edit().putInt(TRACK_POSITION_KEY_BASE + id, position).apply();
    }

    /**
     * Returns 0 for a track with no saved position, so playback then starts from the beginning.
     */
    public int getSavedPositionForTrack(long id) {
        return prefs.getInt(TRACK_POSITION_KEY_BASE + id, 0);
    }

    public void removeSavedPositionForTrack(long id) {
        prefs.edit().remove(TRACK_POSITION_KEY_BASE + id).apply();
    }

    public void saveAppName(@NonNull String appName) {
        prefs.edit().putString(APP_NAME_KEY, appName).apply();
    }

    /**
     * Like the other string getters here, returns an empty string when nothing was saved, so
     * callers test for emptiness rather than null.
     */
    public String getAppName() {
        return prefs.getString(APP_NAME_KEY, "");
    }

    public void saveAppUnlockId(String appUnlockId) {
        prefs.edit().putString(APP_UNLOCK_ID, appUnlockId).apply();
    }

    public String getAppUnlockId() {
        return prefs.getString(APP_UNLOCK_ID, "");
    }

    public void saveAppUnlock1monthId(String appUnlock1monthId) {
        prefs.edit().putString(APP_UNLOCK_1_MONTH, appUnlock1monthId).apply();
    }

    public String getAppUnlock1MonthId() {
        return prefs.getString(APP_UNLOCK_1_MONTH, "");
    }

    public void saveAppUnlock3MonthsId(String appUnlock3monthsId) {
        prefs.edit().putString(APP_UNLOCK_3_MONTHS, appUnlock3monthsId).apply();
    }

    public String getAppUnlock3MonthsId() {
        return prefs.getString(APP_UNLOCK_3_MONTHS, "");
    }

    public void saveAppShortLink(String appShortLink) {
        prefs.edit().putString(APP_SHORT_LINK_KEY, appShortLink).apply();
    }

    public String getAppShortLink() {
        return prefs.getString(APP_SHORT_LINK_KEY, "");
    }

    public void saveAppUnlockQuote(String appUnlockQuote) {
        prefs.edit().putString(APP_UNLOCK_QUOTE, appUnlockQuote).apply();
    }

    public String getAppUnlockQuote() {
        return prefs.getString(APP_UNLOCK_QUOTE, "");
    }

    public void saveAppIAPPrice(String appIAPPrice) {
        prefs.edit().putString(APP_IAP_PRICE_KEY, appIAPPrice).apply();
    }

    public String getAppIAPPrice() {
        return prefs.getString(APP_IAP_PRICE_KEY, "");
    }

    public void saveAppIAPPriceSub1(String appIAPPriceSub1) {
        prefs.edit().putString(APP_IAP_PRICE_SUB_ONE_KEY, appIAPPriceSub1).apply();
    }

    public String getAppIAPPriceSub1() {
        return prefs.getString(APP_IAP_PRICE_SUB_ONE_KEY, "");
    }

    public void saveAppIAPPriceSub3(String appIAPPriceSub3) {
        prefs.edit().putString(APP_IAP_PRICE_SUB_THREE_KEY, appIAPPriceSub3).apply();
    }

    public String getAppIAPPriceSub3() {
        return prefs.getString(APP_IAP_PRICE_SUB_THREE_KEY, "");
    }

    public void saveUnlockedAll(boolean isUnlocked) {
        prefs.edit().putBoolean(IS_UNLOCKED_KEY, isUnlocked).apply();
    }

    public boolean isUnlockedAll() {
        // Reads false until saveUnlockedAll(true) has been called.
        return prefs.getBoolean(IS_UNLOCKED_KEY, false);
    }

    public void saveArePushNotificationsSetup(boolean isSetup) {
        prefs.edit().putBoolean(ARE_APP_PUSH_NOTIFICATIONS_SETUP_KEY, isSetup).apply();
    }

    public void saveArePushNotificationsEnabled(boolean isEnabled) {
        // Uses a key from a string resource instead of a numeric constant, so this flag lives
        // under whatever that resource holds.
        prefs.edit().putBoolean(context.getString(R.string.push_notifications_key), isEnabled).apply();
    }

    public boolean arePushNotificationsSetup() {
        return prefs.getBoolean(ARE_APP_PUSH_NOTIFICATIONS_SETUP_KEY, false);
    }

    public boolean arePushNotificationsEnabled() {
        // Defaults to true, unlike the setup flag, so notifications count as enabled until
        // explicitly turned off.
        return prefs.getBoolean(context.getString(R.string.push_notifications_key), true);
    }

    public void saveLastPushUpdateTime(long lastPushUpdateMillis) {
        prefs.edit().putLong(LAST_PUSH_UPDATE_TIME, lastPushUpdateMillis).apply();
    }

    public long getLastPushUpdateTime() {
        // Returns 0 when no update time has been recorded.
        return prefs.getLong(LAST_PUSH_UPDATE_TIME, 0);
    }

    public void saveEmailDialogShown(boolean wasShown) {
        prefs.edit().putBoolean(WAS_EMAIL_DIALOG_SHOWN_KEY, wasShown).apply();
    }

    public boolean isEmailDialogShown() {
        return prefs.getBoolean(WAS_EMAIL_DIALOG_SHOWN_KEY, false);
    }

    /**
     * Builds the string by appending each id and a comma, so [3, 7] becomes "3,7," and an empty
     * list becomes "", which reads back as an empty list.
     */
    public void saveFavoriteTracksOrder(List<Long> tracksId) {
        String tracksPosition = "";
        for (long track : tracksId) {
            tracksPosition += track + ",";
        }

        prefs.edit().putString(FAVORITE_TRACKS_ORDER, tracksPosition).apply();
    }

    public List<Long> getFavoriteTracksOrder() {
        List<Long> tracksIdList = new ArrayList<>();
        // split drops trailing empty strings, so "3,7," yields ["3","7"]; an unset value yields
        // [""], which the emptiness check skips.
        String[] tracksId = prefs.getString(FAVORITE_TRACKS_ORDER, "").split(",");
        for (String id : tracksId) {
            if (!TextUtils.isEmpty(id)) {
                tracksIdList.add(Long.valueOf(id));
            }
        }

        return tracksIdList;
    }

    public void removeFavoriteTrackFromOrder(long id) {
        List<Long> savedFavorites = getFavoriteTracksOrder();
        if (savedFavorites.contains(id)) {
            // Boxing the id selects remove(Object) instead of remove(int index); only the first
            // matching entry is removed.
            savedFavorites.remove(Long.valueOf(id));
            saveFavoriteTracksOrder(savedFavorites);
        }
    }

    public void addToFavoriteOrder(long id)
    {
        // Appends without checking for duplicates, so adding an id already present stores it twice
        // and the removal method then drops only one copy.
        List<Long> tracks = getFavoriteTracksOrder();
        tracks.add(id);
        saveFavoriteTracksOrder(tracks);
    }


    public void saveContentGroupsOrder(List<Long> contentGroupsId) {
        String contentGroupsPosition = "";
        for (long contentId : contentGroupsId) {
            contentGroupsPosition += contentId + ",";
        }

        // Same comma-terminated format as the favorite order, kept under its own key.
        prefs.edit().putString(CONTENT_GROUPS_ORDER, contentGroupsPosition).apply();
    }

    public List<Long> getContentGroupsOrder() {
        List<Long> contentGroupsIdList = new ArrayList<>();
        String[] contentGroupsId = prefs.getString(CONTENT_GROUPS_ORDER, "").split(",");
        for (String id : contentGroupsId) {
            if (!TextUtils.isEmpty(id)) {
                contentGroupsIdList.add(Long.valueOf(id));
            }
        }

        return contentGroupsIdList;
    }

    public boolean isContentGroupsOrderSaved() {
        // Parses the whole stored list, so saving an empty list reads back as not saved.
        return !getContentGroupsOrder().isEmpty();
    }

    public void removeFromMyContentOrder(long id) {
        List<Long> savedContents = getContentGroupsOrder();
        if (savedContents.contains(id)) {
            savedContents.remove(Long.valueOf(id));
            saveContentGroupsOrder(savedContents);
        }
    }

    /**
     * Same behavior as addToFavoriteOrder: appends without checking for duplicates.
     */
    public void addToMyContentOrder(long id) {
        List<Long> savedContents = getContentGroupsOrder();
        savedContents.add(id);
        saveContentGroupsOrder(savedContents);
    }

    public boolean itsTimeForRateDialogInPeriod()
    {
        // True only once the current time is strictly past start plus period; with start 1,000 and
        // period 500 it turns true after 1,500. With no start saved, start is 0, so any period
        // ending before the current time already counts as due.
        return Calendar.getInstance().getTimeInMillis()
                > (getStartTimeForRateAppDialog() + getRateAppPeriod());
    }

    public boolean itsTimeForLikeFBPageInPeriod()
    {
        return Calendar.getInstance().getTimeInMillis()
                > (getStartTimeForLikeFBPage() + getLikeFBPagePeriod());
    }

    public boolean itsTimeForEmailDialogInPeriod()
    {
        return Calendar.getInstance().getTimeInMillis()
                > (getStartTimeForEmailDialog() + getEmailDialogPeriod());
    }

    /**
     * The rate prompt's window starts from the value stored under the first-launch key.
     */
    public void saveStartTimeForRateAppDialog(long timeLong)
    {
        prefs.edit().putLong(FIRST_TIME_LAUNCHED, timeLong).apply();
    }

    public long getStartTimeForRateAppDialog()
    {
        return prefs.getLong(FIRST_TIME_LAUNCHED, 0);
    }

    public void saveRateDialogShown(boolean wasShown) {
        prefs.edit().putBoolean(WAS_RATE_DIALOG_SHOWN_KEY, wasShown).apply();
    }

    public boolean isRateDialogShown() {
        return prefs.getBoolean(WAS_RATE_DIALOG_SHOWN_KEY, false);
    }

    public void saveStartTimeForEmailDialog(long timeLong)
    {
        prefs.edit().putLong(FIRST_TIME_LAUNCHED_FOR_EMAIL, timeLong).apply();
    }

    private long getStartTimeForEmailDialog()
    {
        return prefs.getLong(FIRST_TIME_LAUNCHED_FOR_EMAIL, 0);
    }

    public void increaseRateAppPeriod()
    {
        // Stores a fixed value instead of adding to the current one, so calling this twice gives
        // the same period as calling it once.
        prefs.edit().putLong(ENJOY_PERIOD, Const.APP_LAUNCHING_PERIOD_FOR_RATE_APP_INCREASED).apply();
    }

    private long getRateAppPeriod()
    {
        // Falls back to the default rate period until increaseRateAppPeriod has stored the longer
        // one.
        return prefs.getLong(ENJOY_PERIOD, Const.APP_LAUNCHING_PERIOD_FOR_RATE_APP);
    }

    /**
     * Each call counts as one launch before comparing, so with a threshold of 3 successive calls
     * return false, false, true, and true from then on. Callers should therefore call it once per
     * launch.
     */
    public boolean itsTimeForFBLikeForTheFirstTime()
    {
        increaseTimeForFBLike();
        return prefs.getInt(LIKE_FB_FIRST_TIME, 0) >= Const.APP_LAUNCHING_NUMBER_FOR_FB_LIKE;
    }

    public boolean itsTimeForRateForTheFirstTime()
    {
        increaseTimeForRate();
        return prefs.getInt(RATE_FIRST_TIME, 0) >= Const.APP_LAUNCHING_NUMBER_FOR_RATE_APP;
    }

    private void increaseTimeForFBLike()
    {
        // A read-then-write increment; apply() updates the in-memory value at once, so the
        // comparison that follows sees the new count.
        prefs.edit().putInt(LIKE_FB_FIRST_TIME, prefs.getInt(LIKE_FB_FIRST_TIME, 0) + 1).apply();
    }

    private void increaseTimeForRate()
    {
        prefs.edit().putInt(RATE_FIRST_TIME, prefs.getInt(RATE_FIRST_TIME, 0) + 1).apply();
    }

    public long getStartTimeForLikeFBPage()
    {
        return prefs.getLong(FIRST_TIME_LAUNCHED_FOR_FB_LIKE, 0);
    }

    public void saveStartTimeForLikeFBPage(long timeLong)
    {
        prefs.edit().putLong(FIRST_TIME_LAUNCHED_FOR_FB_LIKE, timeLong).apply();
    }

    private long getLikeFBPagePeriod()
    {
        // Uses the like-page period if one is stored, and otherwise the FB-like period, which
        // itself falls back to a constant. No method here writes the like-page key, so in practice
        // the result comes from getFBLikePeriod.
        return prefs.getLong(LIKE_FB_PERIOD, getFBLikePeriod());
    }

    private long getEmailDialogPeriod()
    {
        // Defaults to 5 days, which is 432,000,000 ms.
        return prefs.getLong(EMAIL_DIALOG_PERIOD, Const.APP_LAUNCHING_PERIOD_FOR_EMAIL);
    }

    public void saveFBDialogShowedNumber(int number) {
        prefs.edit().putInt(FB_LIKE_SHOW_NUMBER, number).apply();
    }

    public void saveFBDialogShown(boolean wasShown) {
        prefs.edit().putBoolean(WAS_FB_DIALOG_SHOWN, wasShown).apply();
    }

    public boolean isFBDialogShown() {
        return prefs.getBoolean(WAS_FB_DIALOG_SHOWN, false);
    }

    public int getRateDialogShowedNumber() {
        return prefs.getInt(RATE_DIALOG_SHOW_NUMBER, 0);
    }

    public void saveRateDialogShowedNumber(int number) {
        prefs.edit().putInt(RATE_DIALOG_SHOW_NUMBER, number).apply();
    }

    public int getFBDialogShowedNumber() {
        return prefs.getInt(FB_LIKE_SHOW_NUMBER, 0);
    }

    /**
     * Writes a fixed constant, not an addition to the current value; it changes
     * itLikeFBPageInPeriod only while the like-page key stays unset.
     */
    public void increaseFBLikePeriod()
    {
        // 4 days is 345,600,000 ms.
        prefs.edit().putLong(FB_LIKE_PERIOD, Const.APP_LAUNCHING_PERIOD_FOR_FB_LIKE_INCREASED).apply();
    }

    private long getFBLikePeriod()
    {
        return prefs.getLong(FB_LIKE_PERIOD, Const.APP_LAUNCHING_PERIOD_FOR_FB_LIKE);
    }

    public void saveEmailDialogShowedNumber(int number) {
        prefs.edit().putInt(EMAIL_DIALOG_SHOW_NUMBER, number).apply();
    }

    public int getEmailDialogShowedNumber() {
        return prefs.getInt(EMAIL_DIALOG_SHOW_NUMBER, 0);
    }

    public void savePlaybackSpeed(float speed) {
        prefs.edit().putFloat(PLAYBACK_SPEED, speed).apply();
    }

    public float getPlaybackSpeed() {
        // Returns 1, normal speed, when no speed was saved.
        return prefs.getFloat(PLAYBACK_SPEED, 1);
    }

    public void saveRepeatState(RepeatState repeatState) {
        // Saved as the enum's text, so the getter returns a String that callers must map back to a
        // RepeatState.
        prefs.edit().putString(REPEAT_STATE, repeatState.toString()).apply();
    }

    public String getRepeatState() {
        // Returns the text of REPEAT_OFF when nothing was saved, in the same form saveRepeatState
        // writes.
        return prefs.getString(REPEAT_STATE, RepeatState.REPEAT_OFF.toString());
    }

    public long getFirstAppOpenTime() {
        // Returns 0 until setFirstAppOpenTime is called, which lets a caller tell that the first
        // open has not yet been recorded.
        return prefs.getLong(FIRST_APP_OPEN, 0);
    }

    public void setFirstAppOpenTime(long timeInMillis) {
        prefs.edit().putLong(FIRST_APP_OPEN, timeInMillis).apply();
    }

    public void saveImageToShareUrl(String imageUrl) {
        prefs.edit().putString(IMAGE_TO_SHARE, imageUrl).apply();
    }

    public String getImageToShareUrl() {
        // Returns an empty string when no image address was saved.
        return prefs.getString(IMAGE_TO_SHARE, "");
    }
}
