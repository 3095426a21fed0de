/*
 * Hosts the app's main screen: a drawer of screens from the app config, one shared content area
 * that swaps fragments, and a pay-to-unlock banner driven by the billing connection. onCreate
 * builds every screen fragment up front and shows the configured default screen. It then applies
 * any push-notification or player-open extras from the launch intent and schedules the email,
 * page-like and rating prompts, whose counters and timestamps live in prefs. Back presses first
 * close the drawer, then return to the default screen, then need a second press within the
 * threshold to exit. Unlocking through the upgrade screen or restored purchases hides the banner,
 * and after an upgrade it also rebuilds the drawer.
 */
package com.jaltavan.audiojoy.ui.front;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.jaltavan.audiojoy.AudiojoyApplication;
import com.jaltavan.audiojoy.Const;
import com.jaltavan.audiojoy.NavigationMenuListener;
import com.jaltavan.audiojoy.R;
import com.jaltavan.audiojoy.api.ApiService;
import com.jaltavan.audiojoy.config.config_from_json.AppConfig;
import com.jaltavan.audiojoy.config.config_from_json.ConfigScreen;
import com.jaltavan.audiojoy.config.config_from_json.ConfigUtils;
import com.jaltavan.audiojoy.iap.IAPManager;
import com.jaltavan.audiojoy.meditations.MeditationSoundsFragment;
import com.jaltavan.audiojoy.timer.TimerFragment;
import com.jaltavan.audiojoy.ui.BaseActivity;
import com.jaltavan.audiojoy.ui.LockedItemClickedListener;
import com.jaltavan.audiojoy.ui.front.navigation.NavigationMenuAdapter;
import com.jaltavan.audiojoy.ui.media_player.BaseFragmentWithSmallPlayer;
import com.jaltavan.audiojoy.ui.media_player.MediaPlayerActivity;
import com.jaltavan.audiojoy.ui.settings.SettingsFragment;
import com.jaltavan.audiojoy.upgrade.UpgradeActivity;
import com.jaltavan.audiojoy.utils.DialogsManager;
import com.jaltavan.audiojoy.widget.PayToUnlockView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;

public class MainActivity extends BaseActivity implements
        SettingsFragment.DialogClickedListener,
        NavigationMenuListener, LockedItemClickedListener,
        IAPManager.BillingServiceConnectionListener {

    /**
     * Request codes for the content group details screen and the upgrade screen; onActivityResult
     * here only checks UPGRADE_TO_PREMIUM.
     */
    public static final int CONTENT_GROUP_DETAILS_CODE = 83;
    public static final int UPGRADE_TO_PREMIUM = 94;

    public static final String PUSH_NOTIFICATION_OPEN_ID = "PUSH_NOTIFICATION_OPEN_ID";
    public static final String MUSIC_PLAYER_OPEN_ID = "MUSIC_PLAYER_OPEN_ID";
    /**
     * Milliseconds allowed between two back presses for the second one to exit; compared against
     * Calendar millisecond timestamps.
     */
    private static final long BACK_PRESSED_EXIT_THRESHOLD = 3000;

    /**
     * One fragment instance per screen type, created once in initFragments and reused on every
     * switch, so its state and arguments persist between visits.
     */
    private Map<ConfigUtils.ScreenType, Fragment> fragments = new HashMap<>();
    /**
     * Fallback titles used when the app config has no entry for a screen type.
     */
    private Map<ConfigUtils.ScreenType, String> defaultScreenTitles = new HashMap<>();

    @BindView(R.id.drawer_layout)
    protected DrawerLayout drawer;
    @BindView(R.id.navigation_items_list)
    protected RecyclerView navigationList;
    @BindView(R.id.pay_view)
    protected PayToUnlockView payToUnlockView;

    public ActionBarDrawerToggle toggle;

    private IAPManager iapManager;
    private Handler delayDialogHandler = new Handler();
    /**
     * Starts at 0, so the first back press on the default screen always shows the toast instead of
     * exiting.
     */
    private long lastBackPressedTime;
    /**
     * Non-null only after the page-like prompt was scheduled in this activity;
     * showEnjoyingAppDialog checks it so at most one delayed prompt is posted.
     */
    private Runnable delayDialogRunnable;
    private DialogsManager dialogsManager;
    @Inject
    protected ApiService apiService;


    @Override
    protected int getContentView() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before anything that reads prefs or apiService below, including
        // initIAPManager and the dialog checks.
        AudiojoyApplication.getComponent().inject(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close
        );
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        setNavigationAdapter();

        // Fragments must exist before showDefaultScreen, because onScreenChosen looks them up in
        // the map and skips unknown types.
        initFragments();
        showDefaultScreen();

        payToUnlockView.initViews();
        payToUnlockView.setListener(this);

        initIAPManager();

        if (getIntent().hasExtra(PUSH_NOTIFICATION_OPEN_ID)) {
            // The id joins the bundle set in setArgsForFragment, so the drips fragment keeps its
            // small-player flag.
            long dripId = getIntent().getLongExtra(MainActivity.PUSH_NOTIFICATION_OPEN_ID, 0);
            fragments.get(ConfigUtils.ScreenType.DRIPS_SCREEN).getArguments().putLong(PUSH_NOTIFICATION_OPEN_ID, dripId);
            onScreenChosen(ConfigUtils.ScreenType.DRIPS_SCREEN);
        }

        dialogsManager = new DialogsManager();
        // The email prompt is shown immediately, while the other two prompts are posted 15 seconds
        // later.
        showEmailDialog();
        showLikeFBPageDialog();
        showEnjoyingAppDialog();

        // Recorded once, on the first launch, as midnight of the current local day with hours
        // through milliseconds zeroed, e.g. a launch at 14:37:05.120 stores that day's
        // 00:00:00.000.
        if (prefs.getFirstAppOpenTime() == 0) {
            Calendar c = Calendar.getInstance();
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            prefs.setFirstAppOpenTime(c.getTimeInMillis());
        }

        // Routes the launch intent through the same handling as later intents, so the player opens
        // on both a fresh start and a redelivery.
        onNewIntent(getIntent());

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The player opens only when the extra is present and true; a false value is ignored.
        if (intent.hasExtra(MUSIC_PLAYER_OPEN_ID) && intent.getBooleanExtra(MUSIC_PLAYER_OPEN_ID, false)) {
            Intent i = new Intent(this, MediaPlayerActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.anim_slide_in_from_bottom, R.anim.anim_slide_out_to_top);
        }
    }


    private void showEmailDialog() {
        // Shown while not marked as shown and the stored display count is at most 3, and only when
        // prefs reports the period has come; the period start is then reset to now.
        if (!prefs.isEmailDialogShown() && prefs.getEmailDialogShowedNumber() <= 3) {
            boolean timeForEmailDialog = prefs.itsTimeForEmailDialogInPeriod();
            if (timeForEmailDialog) {
                dialogsManager.showEmailDialog(this, apiService, prefs);
                prefs.saveStartTimeForEmailDialog(Calendar.getInstance().getTimeInMillis());
            }
        }
    }

    private void showLikeFBPageDialog() {
        if (!prefs.isFBDialogShown()) {
            // A zero start time means no period has begun yet, so the current time starts the
            // first one.
            if (prefs.getStartTimeForLikeFBPage() == 0) {
                prefs.saveStartTimeForLikeFBPage(Calendar.getInstance().getTimeInMillis());
            }
            if (getApplicationContext() != null &&
                    prefs.itsTimeForFBLikeForTheFirstTime() && prefs.itsTimeForLikeFBPageInPeriod() &&
                    prefs.getFBDialogShowedNumber() <= Const.MAX_NUMBER_FOR_SHOWING_DIALOG) {

                if (delayDialogHandler != null) {
                    delayDialogRunnable = () -> {
                        // When it fires after the delay, the prompt shows only if the activity is
                        // still alive and visible, and the display count rises only when it is
                        // actually shown.
                        if (isAlive()) {
                            if (isVisible) {
                                dialogsManager.showLikeFBPAgeDialog(MainActivity.this);
                                prefs.saveFBDialogShowedNumber(prefs.getFBDialogShowedNumber() + 1);
                            }
                        }
                    };
                    delayDialogHandler.postDelayed(delayDialogRunnable, Const.DELAY_TIME_FOR_FB_LIKE);
                }
                // The period start is reset when the prompt is scheduled, even if the runnable
                // later skips the dialog because the activity is hidden.
                prefs.saveStartTimeForLikeFBPage(Calendar.getInstance().getTimeInMillis());
            }
        }
    }

    private void showEnjoyingAppDialog() {
        if (!prefs.isRateDialogShown()) {
            if (prefs.getStartTimeForRateAppDialog() == 0) {
                prefs.saveStartTimeForRateAppDialog(Calendar.getInstance().getTimeInMillis());
            }

            boolean timeForRateDialog = prefs.itsTimeForRateForTheFirstTime() && prefs.itsTimeForRateDialogInPeriod();
            if (timeForRateDialog && prefs.getRateDialogShowedNumber() <= Const.MAX_NUMBER_FOR_SHOWING_DIALOG) {
                // Skipped when the page-like runnable was already scheduled, so both prompts never
                // queue in the same launch; the period start is still reset below.
                if (delayDialogHandler != null && delayDialogRunnable == null) {
                    delayDialogHandler.postDelayed(() -> {
                        if (isAlive()) {
                            dialogsManager.showEnjoyAppDialog(MainActivity.this, prefs);
                        }
                    }, Const.DELAY_TIME_FOR_RATE_APP);
                }
                prefs.saveStartTimeForRateAppDialog(Calendar.getInstance().getTimeInMillis());
            }
        }
    }

    private void initIAPManager() {
        iapManager = new IAPManager(this, prefs);
        // The listener is set after bindService; onConnected then restores purchases and sets
        // banner visibility.
        iapManager.bindService();
        iapManager.setBillingServiceConnectionListener(this);
    }

    private void initFragments() {
        fragments.put(ConfigUtils.ScreenType.CONTENT_SCREEN, new ContentFragment());
        fragments.put(ConfigUtils.ScreenType.FAVORITES_SCREEN, new FavoritesFragment());
        fragments.put(ConfigUtils.ScreenType.SETTINGS_SCREEN, new SettingsFragment());
        fragments.put(ConfigUtils.ScreenType.MEDITATION_SOUNDS_SCREEN, new MeditationSoundsFragment());
        fragments.put(ConfigUtils.ScreenType.TIMERS_SCREEN, new TimerFragment());
        fragments.put(ConfigUtils.ScreenType.EXPLORE_SCREEN, new ExploreFragment());
        fragments.put(ConfigUtils.ScreenType.DRIPS_SCREEN, new DripsFragment());
        fragments.put(ConfigUtils.ScreenType.PROMOS_SCREEN, new PromosFragment());

        defaultScreenTitles.put(ConfigUtils.ScreenType.CONTENT_SCREEN, getString(R.string.content_title));
        defaultScreenTitles.put(ConfigUtils.ScreenType.FAVORITES_SCREEN, getString(R.string.favorites_title));
        defaultScreenTitles.put(ConfigUtils.ScreenType.SETTINGS_SCREEN, getString(R.string.settings_title));
        defaultScreenTitles.put(ConfigUtils.ScreenType.MEDITATION_SOUNDS_SCREEN, getString(R.string.sounds_title));
        defaultScreenTitles.put(ConfigUtils.ScreenType.TIMERS_SCREEN, getString(R.string.timer_title));
        defaultScreenTitles.put(ConfigUtils.ScreenType.EXPLORE_SCREEN, getString(R.string.search_title));
        defaultScreenTitles.put(ConfigUtils.ScreenType.DRIPS_SCREEN, getString(R.string.drips_title));
        defaultScreenTitles.put(ConfigUtils.ScreenType.PROMOS_SCREEN, getString(R.string.more_apps_title));

        // Each fragment gets a fresh argument bundle with the config's small-player flag for its
        // screen type.
        for (Map.Entry<ConfigUtils.ScreenType, Fragment> entry : fragments.entrySet()) {
            setArgsForFragment(AudiojoyApplication.getAppConfig(), entry.getValue(), entry.getKey());
        }
    }

    private void setArgsForFragment(AppConfig appConfig, Fragment fragment, ConfigUtils.ScreenType screenType) {
        Bundle args = new Bundle();
        args.putBoolean(BaseFragmentWithSmallPlayer.IS_SMALL_PLAYER_PRESENT_KEY, appConfig.isSmallPlayerPresent(screenType));
        fragment.setArguments(args);
    }

    private void showDefaultScreen() {
        AppConfig appConfig = AudiojoyApplication.getAppConfig();
        ConfigScreen defaultScreen = appConfig.getDefaultScreen();
        if (defaultScreen != null) {
            onScreenChosen(defaultScreen.getType());
        }
    }

    /**
     * True only when a default screen is configured, its fragment exists, and that fragment is
     * currently visible.
     */
    private boolean isDefaultScreenVisible() {
        AppConfig appConfig = AudiojoyApplication.getAppConfig();
        ConfigScreen defaultScreen = appConfig.getDefaultScreen();
        return defaultScreen != null &&
                fragments.get(defaultScreen.getType()) != null &&
                fragments.get(defaultScreen.getType()).isVisible();
    }

    private void setNavigationAdapter() {
        // Keeps only the config screens that isPresentNow accepts for the current unlock state;
        // toBlocking collects the list synchronously on the calling thread.
        List<ConfigScreen> screens = Observable.from(AudiojoyApplication.getAppConfig().getScreens())
                .filter(screen -> screen.isPresentNow(isUnlocked()))
                .toList()
                .toBlocking().first();

        NavigationMenuAdapter navigationAdapter = new NavigationMenuAdapter(this, screens);
        navigationAdapter.setNavigationMenuListener(this);
        navigationList.setAdapter(navigationAdapter);
    }

    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (!isDefaultScreenVisible() && AudiojoyApplication.getAppConfig().getDefaultScreen() != null) {
            showDefaultScreen();
            setNavigationAdapter();
        } else {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            // Example: with the last press at 10000 ms, a press at 11500 ms is 1500 ms later,
            // under 3000, so it exits; a press at 14000 ms shows the toast again and becomes the
            // new reference time.
            if (currentTime - lastBackPressedTime > BACK_PRESSED_EXIT_THRESHOLD) {
                lastBackPressedTime = currentTime;
                Toast.makeText(this, R.string.press_again_to_exit, Toast.LENGTH_SHORT).show();
            } else {
                super.onBackPressed();
            }
        }
    }

    private void showUpgradeActivity() {
        Intent intent = new Intent(this, UpgradeActivity.class);
        startActivityForResult(intent, UPGRADE_TO_PREMIUM);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult");
        // Ignores cancelled results and other request codes; the banner is hidden and the drawer
        // rebuilt only if isUnlocked reports true now.
        if (requestCode == UPGRADE_TO_PREMIUM && resultCode == RESULT_OK) {
            if (isUnlocked()) {
                payToUnlockView.setVisibility(View.GONE);
                setNavigationAdapter();
            }
        }
    }

    @Override
    public void onSubmitEmailClicked() {
        dialogsManager.showEmailDialog(this, apiService, prefs);
    }

    @Override
    public void onEnjoyAppClicked() {
        dialogsManager.showEnjoyAppDialog(this, prefs);
    }

    @Override
    public void onGiveBoostClicked() {
        dialogsManager.showLikeFBPAgeDialog(this);
    }

    @Override
    public void onUpgradeBtnClicked() {
        if(!isUnlocked()) {
            showUpgradeActivity();
        }
    }

    @Override
    public void onScreenChosen(@NonNull ConfigUtils.ScreenType screenType) {
        // Unknown screen types leave the current fragment in place, but the drawer still closes.
        if (fragments.get(screenType) != null) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.main_content, fragments.get(screenType))
                    .commit();
            setTitleForFragment(screenType, defaultScreenTitles.get(screenType));
        }
        drawer.closeDrawer(GravityCompat.START);
    }

    private void setTitleForFragment(ConfigUtils.ScreenType screenType, String defaultTitle) {
        ConfigScreen screen = AudiojoyApplication.getAppConfig().getScreen(screenType);
        // A title from the app config wins over the fallback string.
        setTitle(screen != null ? screen.getTitle() : defaultTitle);
    }

    @Override
    public void onLockedItemClicked() {
        if (isAlive()) {
            showUpgradeActivity();
        }
    }

    @Override
    public void onConnected() {
        // Both a restored subscription and an existing unlock hide the banner; otherwise it
        // becomes visible. On error only a log line is written, so the banner keeps its current
        // visibility.
        iapManager.restoreSubscriptions()
                .subscribe(restored -> {
                    if (restored || isUnlocked()) {
                        payToUnlockView.setVisibility(View.GONE);
                        Log.v(TAG, "Subscription or Purchase exist -> all content unlocked!");
                    } else {
                        payToUnlockView.setVisibility(View.VISIBLE);
                        Log.v(TAG, "The content is locked!");
                    }
                }, throwable -> {
                    Log.e(TAG, "", throwable);
                });
    }

    @Override
    public void onDisconnected() {

    }

    @Override
    protected void onDestroy() {
        // The billing service is unbound before the base class tears down the activity.
        iapManager.unbindService();
        super.onDestroy();
    }

}
