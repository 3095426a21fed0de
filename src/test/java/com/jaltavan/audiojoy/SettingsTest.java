/*
 * Tests of the settings screen. Rows of its PreferenceFragment are tapped by title, and the test
 * checks the dialog, chooser, web page, clipboard text or screen each row leads to. A second test
 * makes the store's answer to a restore arrive only after settings has been left, and expects no
 * dialog then. The click and message helpers are static, and message is also used by PremiumTest.
 */
package com.jaltavan.audiojoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.vending.billing.BillingServiceStandIn;
import com.jaltavan.audiojoy.config.config_from_json.ConfigUtils;
import com.jaltavan.audiojoy.ui.front.LikeFBPageActivity;
import com.jaltavan.audiojoy.ui.front.MainActivity;
import com.jaltavan.audiojoy.ui.settings.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(AppTestRunner.class)
public class SettingsTest {

    @Test
    public void eachSettingsRowDoesItsJob() {
        MainActivity main = TestApp.launch();
        main.onScreenChosen(ConfigUtils.ScreenType.SETTINGS_SCREEN);
        TestApp.idle();
        PreferenceFragment settings = (PreferenceFragment) main.getFragmentManager().findFragmentById(R.id.main_content);

        click(settings, main.getString(R.string.restore_purchases));
        // Restoring with nothing owned ends in the could-not-restore dialog.
        TestApp.waitUntil(() -> message(ShadowDialog.getLatestDialog()).equals(main.getString(R.string.could_not_restore)));

        click(settings, main.getString(R.string.share_app));
        // The share is started later, so the test waits for a pending start before reading the
        // chooser.
        TestApp.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        String shared = chosen(main).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.contains("Audiojoy") && shared.contains("https://example.com/audiojoy"));

        // Pairs of row title and expected URL; each tap starts a WebActivity that should show that
        // title and load that URL.
        String[][] pages = {{"About Us", "http://website.example/about/"}, {"Privacy Policy", "http://website.example/privacy/"},
                {"FAQ", "http://player-site.example/faq/"}, {"Terms of Use", "http://player-site.example/terms/"}};
        for (String[] page : pages) {
            click(settings, page[0]);
            WebActivity web = Robolectric.buildActivity(WebActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
            assertEquals(page[0], web.getTitle());
            assertEquals(page[1], shadowOf((android.webkit.WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        }

        click(settings, "Contact Support");
        Intent mail = chosen(main);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(Const.SUPPORT_EMAIL_ADDRESS, mail.getData().getSchemeSpecificPart());

        // The enjoying, boost and email rows open the enjoying prompt, the page-like screen and
        // the email prompt, in that order.
        click(settings, main.getString(R.string.enjoying_app));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.like_app));
        click(settings, main.getString(R.string.give_boost));
        assertEquals(LikeFBPageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(settings, "Enter Your Email");
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.user_email_input));

        String version = "Audiojoy v1.4.6 15";
        // Tapping the version row copies its title to the clipboard and shows a toast.
        click(settings, version);
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(version, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(main.getString(R.string.version_copied), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRestoreThatAnswersOnceSettingsIsLeftShowsNothing() throws Exception {
        MainActivity main = TestApp.launch();
        CountDownLatch asked = new CountDownLatch(1);
        CountDownLatch left = new CountDownLatch(1);
        CountDownLatch answered = new CountDownLatch(1);
        // ownedProductIds runs off the main thread, since the test thread must pass the awaits
        // below while it waits. It blocks until the test has left settings, and its answer comes
        // only after that.
        TestApp.registerBilling(new BillingServiceStandIn(TestApp.app()) {
            @Override
            protected ArrayList<String> ownedProductIds(String type) {
                asked.countDown();
                try {
                    left.await();
                } catch (InterruptedException e) {
                    // the app let go of the answer
                }
                answered.countDown();
                return super.ownedProductIds(type);
            }
        });
        main.onScreenChosen(ConfigUtils.ScreenType.SETTINGS_SCREEN);
        TestApp.idle();
        Dialog before = ShadowDialog.getLatestDialog();
        click((PreferenceFragment) main.getFragmentManager().findFragmentById(R.id.main_content), main.getString(R.string.restore_purchases));
        // Proves the query started before the screen switch.
        assertTrue(asked.await(10, TimeUnit.SECONDS));
        main.onScreenChosen(ConfigUtils.ScreenType.CONTENT_SCREEN);
        TestApp.idle();
        left.countDown();
        assertTrue(answered.await(10, TimeUnit.SECONDS));
        // Gives the background thread time to post its result after answered, so the idle below
        // runs it.
        Thread.sleep(200);
        TestApp.idle();
        // No new dialog means the late answer was dropped once settings was gone.
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    static void click(PreferenceFragment settings, String title) {
        // Searches the adapter's items rather than views, so rows need no layout. performItemClick
        // with a null view still reaches the preference's click handler. Only the first matching
        // title is tapped.
        ListView list = settings.getView().findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object row = adapter.getItem(i);
            if (row instanceof Preference && title.contentEquals(((Preference) row).getTitle())) {
                list.performItemClick(null, i, i);
                TestApp.idle();
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    static String message(Dialog dialog) {
        // Returns an empty string when there is no dialog or no message view, so waitUntil can
        // poll it without null checks.
        TextView text = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return text == null ? "" : text.getText().toString();
    }

    private static Intent chosen(MainActivity main) {
        Intent chooser = shadowOf(main).getNextStartedActivity();
        // Expects a chooser and returns the intent it wraps; a NullPointerException follows if
        // nothing was started.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }
}
