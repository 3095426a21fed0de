/*
 * Launch screen that shows a layout, injects its dependencies and then takes one of two paths. If
 * the app config is missing, it logs an error and shows a dialog the user cannot cancel, and the
 * activity finishes when OK is pressed. Otherwise it starts syncing saved groups, sets up push
 * notifications, loads favorites and syncs sounds in the background. It also starts three services
 * and, after a two-second delay, opens MainActivity, passing on a push notification id if one is
 * present, then finishes itself.
 */
package com.jaltavan.audiojoy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.jaltavan.audiojoy.AudiojoyApplication;
import com.jaltavan.audiojoy.R;
import com.jaltavan.audiojoy.config.AppPreferences;
import com.jaltavan.audiojoy.config.logger.Logger;
import com.jaltavan.audiojoy.content.SavedContentManager;
import com.jaltavan.audiojoy.meditations.MeditationPlayerService;
import com.jaltavan.audiojoy.timer.TimerService;
import com.jaltavan.audiojoy.track_playing.MediaPlayerService;
import com.jaltavan.audiojoy.ui.front.MainActivity;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SplashActivity extends AppCompatActivity {
    @Inject protected Logger logger;
    @Inject protected AppPreferences prefs;
    @Inject protected SavedContentManager savedContentManager;

    /**
     * Two seconds expressed as 2000 ms, the unit postDelayed expects.
     */
    private final long DELAY_TIME = TimeUnit.SECONDS.toMillis(2);
    private final String TAG = getClass().getSimpleName();
    private final Handler handler = new Handler();

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the injected fields are read below, since they stay null until this
        // call.
        AudiojoyApplication.getComponent().inject(this);
        setContentView(R.layout.activity_splash);

        // On this path no services are started and onNewIntent is not called, so the splash stays
        // until the user presses OK.
        if (AudiojoyApplication.getAppConfig() == null) {
            logger.e(new Exception(getString(R.string.json_config_null)));
            new AlertDialog.Builder(this, R.style.SplashDialogTheme)
                    .setCancelable(false).setTitle(R.string.could_not_start)
                    .setMessage(R.string.could_not_start_text)
                    .setPositiveButton(R.string.ok, (dialog, which) -> finish()).show();
        } else {
            {
                // Access counts as paid when the config says so or the user has unlocked
                // everything. For example, isPaid false and isUnlockedAll true gives paid true.
                boolean paid = AudiojoyApplication.getAppConfig().isPaid() || prefs.isUnlockedAll();
                // Group sync is told the explore screen was shown only when the config has that
                // screen for this paid state and a group order has already been saved.
                boolean setGroupsExploreScreenShown = AudiojoyApplication.getAppConfig().isExploreScreenPresent(paid) &&
                        prefs.isContentGroupsOrderSaved();
                savedContentManager.syncSavedContentGroups(setGroupsExploreScreenShown);
            }
            savedContentManager.setUpPushNotificationsIfNeeded(prefs.arePushNotificationsEnabled());
            savedContentManager.loadFavoritesIfNeeded();
            // The sync runs on the io scheduler and its result is ignored. Errors are only logged,
            // and navigation after the delay does not wait for it.
            savedContentManager.syncSounds()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(res -> {}, err -> Log.e(TAG, "", err));

            startService(new Intent(SplashActivity.this, MediaPlayerService.class));
            startService(new Intent(SplashActivity.this, MeditationPlayerService.class));
            startService(new Intent(SplashActivity.this, TimerService.class));

            // Routing the launch intent through onNewIntent gives the first launch and any later
            // intent the same delayed path to MainActivity.
            onNewIntent(getIntent());
        }
    }

    @Override protected void onNewIntent(Intent intent) {
        handler.postDelayed(() -> {
            Intent showIntent = new Intent(SplashActivity.this, MainActivity.class);
            // The id is copied only when the extra is present, so MainActivity can tell a
            // push-opened launch from a normal one by the extra's presence.
            if (intent.hasExtra(MainActivity.PUSH_NOTIFICATION_OPEN_ID)) {
                long id = intent.getLongExtra(MainActivity.PUSH_NOTIFICATION_OPEN_ID, 0);
                showIntent.putExtra(MainActivity.PUSH_NOTIFICATION_OPEN_ID, id);
            }
            startActivity(showIntent);
            // Finishing removes the splash, so pressing back from MainActivity does not return
            // here.
            finish();
        }, DELAY_TIME);
    }

    @Override protected void onDestroy() {
        // A splash closed during its delay opens nothing.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
