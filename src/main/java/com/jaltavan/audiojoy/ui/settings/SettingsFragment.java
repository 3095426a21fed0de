/*
 * Settings screen built from an XML preference resource, plus preferences added in code to its
 * info and help categories. onCreate injects dependencies, binds an IAPManager, keeps the host
 * activity as a DialogClickedListener when it implements that interface, and then wires every
 * preference's click handler. Restore and reset-pushes clicks start Rx work whose subscriptions
 * are collected and cleared in onDestroy, which also unbinds the IAPManager. The push switch
 * stores its new state in AppPreferences and then either sets up or cancels push notifications for
 * the saved content manager's list.
 */
package com.jaltavan.audiojoy.ui.settings;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.ListView;
import android.widget.Toast;

import com.jaltavan.audiojoy.AudiojoyApplication;
import com.jaltavan.audiojoy.BuildConfig;
import com.jaltavan.audiojoy.R;
import com.jaltavan.audiojoy.config.AppPreferences;
import com.jaltavan.audiojoy.content.SavedContentManager;
import com.jaltavan.audiojoy.iap.IAPManager;
import com.jaltavan.audiojoy.model.MoreInfoItem;
import com.jaltavan.audiojoy.push_notifications.PushNotificationsManager;
import com.jaltavan.audiojoy.ui.BaseActivity;
import com.jaltavan.audiojoy.ui.widget.CustomSwitchPreference;
import com.jaltavan.audiojoy.utils.ShareUtils;

import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SettingsFragment extends PreferenceFragment implements CustomSwitchPreference.OnSwitchCheckedChangeListener {

    private static final String SUBMIT_EMAIL_TITLE = "Enter Your Email";
    @Inject protected AppPreferences prefs;
    @Inject protected PushNotificationsManager pushNotificationsManager;
    @Inject protected SavedContentManager savedContentManager;

    private static final String TAG = "SettingsFragment";

    private static final String TERMS_TITLE = "Terms of Use";
    private static final String CONTACT_SUPPORT_TITLE = "Contact Support";
    private static final String FAQ_TITLE = "FAQ";

    private IAPManager iapManager;
    private CustomSwitchPreference pushNotifications;
    private DialogClickedListener dialogListener;
    /**
     * Holds the restore and reset subscriptions so onDestroy can drop them together.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before the IAPManager is built and before initPreferences, since
        // both read prefs and the managers.
        AudiojoyApplication.getComponent().inject(this);

        iapManager = new IAPManager(getActivity(), prefs);
        // Bound here and unbound in onDestroy, so the binding spans the fragment's whole life.
        iapManager.bindService();

        // When the host does not implement the interface, the enjoy, boost and email rows do
        // nothing on click.
        if (getActivity() instanceof DialogClickedListener){
            this.dialogListener = (DialogClickedListener) getActivity();
        }

        // Must run before initPreferences, because every findPreference there looks up keys and
        // categories declared in this resource.
        addPreferencesFromResource(R.xml.settings);

        initPreferences();
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Results of a restore or reset still running are dropped, as no screen is left to show
        // them.
        subscriptions.clear();
        iapManager.unbindService();
        // Cleared so a later click cannot reach the activity.
        this.dialogListener = null;
    }

    private void showDialog(int messageStringResourceId, boolean shouldCloseScreen){
        // Casts the host to BaseActivity, so the fragment must be hosted by one. A result that
        // arrives after isAlive turns false shows no dialog.
        if (((BaseActivity) getActivity()).isAlive()) {
            new AlertDialog.Builder(getActivity())
                    .setMessage(messageStringResourceId)
                    .setPositiveButton(R.string.ok, (dialog, which) -> {
                        dialog.dismiss();
                        // Only a successful restore passes true, so settings closes via a
                        // simulated back press after the user taps OK.
                        if (shouldCloseScreen){
                            getActivity().onBackPressed();
                        }
                    })
                    .create()
                    .show();
        }
    }

    private void initPreferences(){
        Preference restorePurchases = findPreference(getString(R.string.restore_purchases_key));
        // The cast assumes the XML declares this key as a CustomSwitchPreference.
        pushNotifications = (CustomSwitchPreference) findPreference(getString(R.string.push_notifications_key));
        pushNotifications.setOnSwitchCheckedChangeListener(this);

        restorePurchases.setOnPreferenceClickListener(preference -> {
            // When everything is already unlocked, only a toast is shown and no restore request is
            // made.
            if (prefs.isUnlockedAll()) {
                Toast.makeText(getActivity(), R.string.already_purchased, Toast.LENGTH_SHORT).show();
            } else {
                // No subscribeOn or observeOn is applied here, so the callbacks run on whatever
                // thread the returned Observable emits on.
                subscriptions.add(iapManager.restorePurchases()
                        .subscribe(success -> {
                            if (success) {
                                showDialog(R.string.successfully_restored, true);
                            } else {
                                showDialog(R.string.could_not_restore, false);
                            }
                        }, throwable -> {
                            showDialog(R.string.error_on_restore_purchases, false);
                            Log.e(TAG, "", throwable);
                        }));
            }
            // Returning false leaves the preference's default click handling in place.
            return false;
        });

        Preference resetPushes = findPreference(getString(R.string.reset_pushes_key));
        resetPushes.setOnPreferenceClickListener(preference -> {

            // The work runs on an IO thread and reports on the main thread. An error is only
            // logged, so the user sees no dialog in that case.
            subscriptions.add(pushNotificationsManager.setUpPushNotifications(savedContentManager.getPushNotifications(), true)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(bool -> showDialog(R.string.successfully_reset_pushes, false), throwable -> {
                        Log.e(TAG, "", throwable);
                    }));
            return false;
        });

        Preference shareApp = findPreference(getString(R.string.share_app_key));
        shareApp.setOnPreferenceClickListener(preference -> {
            // Fills the share text template with the app name and short link from prefs.
            String shareText = getActivity().getString(R.string.share_app_body, prefs.getAppName(), prefs.getAppShortLink());
            ShareUtils.shareTextWithImage(getActivity(), shareText, prefs.getImageToShareUrl());
            return true;
        });

        // Adds one row per configured item, in list order, before the fixed rows below; an empty
        // list adds none.
        final List<MoreInfoItem> moreInfoItems = AudiojoyApplication.getAppConfig().getSettingsMoreInfo();
        for (final MoreInfoItem item : moreInfoItems) {
            Preference newPref = new Preference(getActivity());
            newPref.setTitle(item.getTitle());
            newPref.setLayoutResource(R.layout.preference_text_layout);
            // item is fixed per loop iteration, so each row opens its own URL and title.
            newPref.setOnPreferenceClickListener(preference -> {
                startWebActivity(item.getUrl(), item.getTitle());
                return true;
            });
            addPreferenceToInfoSection(newPref);
        }

        Preference contactSupport = new Preference(getActivity());
        contactSupport.setTitle(CONTACT_SUPPORT_TITLE);
        contactSupport.setLayoutResource(R.layout.preference_text_layout);
        contactSupport.setOnPreferenceClickListener(preference -> {
            ShareUtils.shareThoughtsWithSupport(getActivity());
            return true;
        });
        addPreferenceToHelpSection(contactSupport);

        Preference faq = new Preference(getActivity());
        faq.setTitle(FAQ_TITLE);
        // This row uses a different layout from the other rows added here.
        faq.setLayoutResource(R.layout.preference_restore_purchases);
        faq.setOnPreferenceClickListener(preference -> {
            startWebActivity("http://player-site.example/faq/", FAQ_TITLE);
            return true;
        });
        addPreferenceToHelpSection(faq);

        Preference enjoyApp = new Preference(getActivity());
        enjoyApp.setTitle(getString(R.string.enjoying_app));
        enjoyApp.setLayoutResource(R.layout.preference_text_layout);
        enjoyApp.setOnPreferenceClickListener(preference -> {
            if (dialogListener != null){
                dialogListener.onEnjoyAppClicked();
            }
            return true;
        });
        // Rows appear in the info category in the order they are added: configured items first,
        // then these dialog rows, terms, and the version row last.
        addPreferenceToInfoSection(enjoyApp);

        Preference boostFBPage = new Preference(getActivity());
        boostFBPage.setTitle(getString(R.string.give_boost));
        boostFBPage.setLayoutResource(R.layout.preference_text_layout);
        boostFBPage.setOnPreferenceClickListener(preference -> {
            if (dialogListener != null){
                dialogListener.onGiveBoostClicked();
            }
            return true;
        });
        addPreferenceToInfoSection(boostFBPage);

        Preference submitEmail = new Preference(getActivity());
        submitEmail.setTitle(SUBMIT_EMAIL_TITLE);
        submitEmail.setLayoutResource(R.layout.preference_text_layout);
        submitEmail.setOnPreferenceClickListener(preference -> {
            if (dialogListener != null){
                dialogListener.onSubmitEmailClicked();
            }
            return true;
        });
        addPreferenceToInfoSection(submitEmail);

        Preference terms = new Preference(getActivity());
        terms.setTitle(TERMS_TITLE);
        terms.setLayoutResource(R.layout.preference_text_layout);
        terms.setOnPreferenceClickListener(preference -> {
            startWebActivity("http://player-site.example/terms/", TERMS_TITLE);
            return true;
        });
        addPreferenceToInfoSection(terms);

        Preference appNameAndVersion = new Preference(getActivity());
        // The version name is joined with the app name and app id, and this text is also what gets
        // copied to the clipboard.
        appNameAndVersion.setTitle(prefs.getAppName() + " v" + BuildConfig.VERSION_NAME + " " + AudiojoyApplication.getAppConfig().getAppId());
        appNameAndVersion.setLayoutResource(R.layout.preference_text_layout);
        appNameAndVersion.setOnPreferenceClickListener(preference -> {
            // Copies the title set above, so the clipboard holds exactly the text shown in the
            // row.
            copyToClipboard(appNameAndVersion.getTitle());
            return true;
        });
        addPreferenceToInfoSection(appNameAndVersion);

    }

    private void addPreferenceToInfoSection(Preference newPreference){
        // The category is looked up by key on each call; if the key is missing from the settings
        // XML, findPreference returns null and this throws.
        PreferenceCategory infoCategory = (PreferenceCategory) findPreference("info_category");
        infoCategory.addPreference(newPreference);
    }

    private void addPreferenceToHelpSection(Preference newPreference){
        PreferenceCategory helpCategory = (PreferenceCategory) findPreference("help_category");
        helpCategory.addPreference(newPreference);
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The list is looked up in the activity once it is created, so its dividers and padding
        // can be removed.
        ListView list = getActivity().findViewById(android.R.id.list);
        list.setDividerHeight(0);
        list.setPadding(0, 0, 0, 0);
    }

    private void startWebActivity(String url, String activityTitle){
        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.putExtra(WebActivity.URL_KEY, url);
        intent.putExtra(WebActivity.ACTIVITY_TITLE_KEY, activityTitle);
        startActivity(intent);
    }

    @Override public void onCheckedChanged(boolean isChecked) {
        // The value is saved first and then read back, so the branch follows the stored value
        // rather than the argument.
        prefs.saveArePushNotificationsEnabled(isChecked);
        if (prefs.arePushNotificationsEnabled()){
            // Errors are only logged; a successful result needs no action.
            pushNotificationsManager.setUpPushNotifications(savedContentManager.getPushNotifications(), true)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(succes -> {
                    }, throwable -> {
                        Log.e(TAG, "", throwable);
                    });
        } else{
            // Switching off cancels notifications for the same saved list that is used when
            // switching on.
            pushNotificationsManager.cancelPushNotifications(savedContentManager.getPushNotifications());
        }

        Log.d("Hello", "Push enabled: " + prefs.arePushNotificationsEnabled() + " " + pushNotifications.isChecked());

    }

    private void copyToClipboard(CharSequence s){
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // The label describes the clip; the toast tells the user the copy happened.
        ClipData clip = ClipData.newPlainText("Version info", s);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(getActivity(), R.string.version_copied, Toast.LENGTH_SHORT).show();
    }

    /**
     * A host activity implements this to handle the three rows that open dialogs. It is optional;
     * see onCreate.
     */
    public interface DialogClickedListener {

        void onEnjoyAppClicked();

        void onGiveBoostClicked();

        void onSubmitEmailClicked();
    }

}
