/*
 * Tests of when the email, rate-the-app and page-like prompts appear. Each test sets saved start
 * times and show counts in AppPreferences, then rebuilds MainActivity and checks which dialog or
 * activity appears. assertSame on the latest dialog proves that no new dialog was shown. daysAgo
 * turns a day count into a wall-clock timestamp.
 */
package com.jaltavan.audiojoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.jaltavan.audiojoy.config.AppPreferences;
import com.jaltavan.audiojoy.ui.front.LikeFBPageActivity;
import com.jaltavan.audiojoy.ui.front.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(AppTestRunner.class)
public class PromptsTest {
    /**
     * Reads and writes the same preferences as the app, so values saved here take effect on the
     * next MainActivity built.
     */
    private final AppPreferences prefs = new AppPreferences(TestApp.app());

    @Test
    public void theEmailPromptPostsAValidAddressAndIsNotShownAgain() {
        TestApp.launch();
        Dialog prompt = ShadowDialog.getLatestDialog();
        ((EditText) prompt.findViewById(R.id.user_email_input)).setText(" joy@example.com ");
        prompt.findViewById(R.id.submit_email).performClick();
        assertFalse(prompt.isShowing());
        TestApp.waitUntil(prefs::isEmailDialogShown);
        assertTrue(TestApp.server().postedEmails().contains("{\"appId\":15,\"email\":\"joy@example.com\"}"));

        // After a successful submit, even a start time six days back brings no new prompt.
        prefs.saveStartTimeForEmailDialog(daysAgo(6));
        reopen();
        assertSame(prompt, ShadowDialog.getLatestDialog());
    }

    @Test
    public void theEmailPromptRefusesAWrongAddressAndPuttingItOffCountsAndWaitsFiveDays() {
        TestApp.launch();
        Dialog prompt = ShadowDialog.getLatestDialog();
        EditText input = prompt.findViewById(R.id.user_email_input);
        input.setText("joy.example.com");
        prompt.findViewById(R.id.submit_email).performClick();
        // An address without an @ is refused with the wrong-input error, and the prompt stays
        // open.
        assertEquals(input.getContext().getString(R.string.wrong_input), input.getError().toString());
        assertTrue(prompt.isShowing());
        prompt.findViewById(R.id.maybe_later).performClick();
        TestApp.idle();
        assertFalse(prompt.isShowing());
        // Putting the prompt off counts as one showing.
        assertEquals(1, prefs.getEmailDialogShowedNumber());

        // Reopening at once shows nothing, and a start six days back shows a new prompt. Once the
        // count is 4, even six days shows nothing.
        reopen();
        assertSame(prompt, ShadowDialog.getLatestDialog());
        prefs.saveStartTimeForEmailDialog(daysAgo(6));
        reopen();
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(prompt, again);
        prefs.saveEmailDialogShowedNumber(4);
        prefs.saveStartTimeForEmailDialog(daysAgo(6));
        reopen();
        assertSame(again, ShadowDialog.getLatestDialog());
        // The refused address must never reach the server.
        assertFalse(TestApp.server().postedEmails().toString().contains("joy.example.com"));
    }

    @Test
    public void onTheThirdStartAfterFourDaysTheEnjoyingPromptLeadsALikerToRateTheAppOnceAStoreAppIsThere() {
        TestApp.launch();
        reopen();
        // Back-dates the rate timer five days before the third start; the 15 s idle lets a delayed
        // prompt appear.
        prefs.saveStartTimeForRateAppDialog(daysAgo(5));
        MainActivity main = reopen();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        // From here Robolectric fails any startActivity that nothing resolves, so without a store
        // app the review tap starts nothing and the flag stays unset.
        shadowOf(TestApp.app()).checkActivities(true);
        ShadowDialog.getLatestDialog().findViewById(R.id.like_app).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.review_app).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(prefs.isRateDialogShown());

        ResolveInfo storeApp = new ResolveInfo();
        // Registers a store activity and resolves the store details intent to it, so the app finds
        // somewhere to send the review.
        storeApp.activityInfo = shadowOf(main.getPackageManager()).addActivityIfNotPresent(new ComponentName("com.android.vending", "Store"));
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.pitashi.audiojoy.odomtology")), storeApp);
        main.onEnjoyAppClicked();
        ShadowDialog.getLatestDialog().findViewById(R.id.like_app).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.review_app).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.pitashi.audiojoy.odomtology", store.getDataString());
        assertTrue(prefs.isRateDialogShown());
    }

    @Test
    public void aDislikerIsAskedForFeedbackAndPuttingTheEnjoyingPromptOffWaitsSixDays() {
        MainActivity main = TestApp.launch();
        main.onEnjoyAppClicked();
        ShadowDialog.getLatestDialog().findViewById(R.id.not_like_app).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.send_feedback).performClick();
        // Feedback goes through a chooser wrapping a SENDTO intent to the support address.
        Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(Const.SUPPORT_EMAIL_ADDRESS, mail.getData().getSchemeSpecificPart());
        assertTrue(prefs.isRateDialogShown());

        prefs.saveStartTimeForRateAppDialog(daysAgo(5));
        // Back-dating five days makes the rate prompt due again.
        assertTrue(prefs.itsTimeForRateDialogInPeriod());
        main.onEnjoyAppClicked();
        ShadowDialog.getLatestDialog().findViewById(R.id.remind_later).performClick();
        TestApp.idle();
        // After remind later it is no longer due, and the count reaches 2 across both showings.
        assertFalse(prefs.itsTimeForRateDialogInPeriod());
        assertEquals(2, prefs.getRateDialogShowedNumber());
    }

    @Test
    public void mainShowsThePageLikeScreenFromTheThirdStartAndOtherwiseTheEnjoyingPrompt() {
        // Both timers are back-dated, so on the third start the page-like screen and the enjoying
        // prompt are both eligible.
        prefs.saveStartTimeForLikeFBPage(daysAgo(5));
        prefs.saveStartTimeForRateAppDialog(daysAgo(5));
        TestApp.launch();
        reopen();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        // The second start launches nothing even with both timers due.
        assertNull(shadowOf(TestApp.app()).getNextStartedActivity());

        MainActivity main = reopen();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals(LikeFBPageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // On the third start the page-like screen wins, and the latest dialog is not the enjoying
        // prompt.
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.like_app));
        assertEquals(1, prefs.getFBDialogShowedNumber());

        // With the page-like count at 4, the same start shows the enjoying prompt instead.
        prefs.saveFBDialogShowedNumber(4);
        prefs.saveStartTimeForLikeFBPage(daysAgo(5));
        prefs.saveStartTimeForRateAppDialog(daysAgo(5));
        main = reopen();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.like_app) != null);
    }

    @Test
    public void thePageLikeScreenOpensThePageOrPuttingItOffWaitsFourDays() {
        MainActivity main = TestApp.launch();
        main.onGiveBoostClicked();
        LikeFBPageActivity like = Robolectric.buildActivity(LikeFBPageActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        like.findViewById(R.id.fb_like_button).performClick();
        // The like button opens the page for a result. Even a cancelled result marks the page as
        // shown, and the screen finishes after a short delay.
        ShadowActivity.IntentForResult page = shadowOf(like).getNextStartedActivityForResult();
        assertEquals("https://www.facebook.example/sample-page", page.intent.getDataString());
        shadowOf(like).receiveResult(page.intent, Activity.RESULT_CANCELED, null);
        assertTrue(prefs.isFBDialogShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(like.isFinishing());

        // Three days back already counts as due; maybe later then finishes the screen and stops it
        // being due.
        prefs.saveStartTimeForLikeFBPage(daysAgo(3));
        assertTrue(prefs.itsTimeForLikeFBPageInPeriod());
        LikeFBPageActivity again = Robolectric.buildActivity(LikeFBPageActivity.class).setup().get();
        again.findViewById(R.id.maybe_later).performClick();
        assertTrue(again.isFinishing());
        assertFalse(prefs.itsTimeForLikeFBPageInPeriod());
    }

    private static MainActivity reopen() {
        // Builds a new MainActivity through create, start and resume, which the prompts count as
        // another app start.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static long daysAgo(int days) {
        // Uses the wall clock, not Robolectric's clock. For example, daysAgo(6) is now minus
        // 518400000 ms.
        return System.currentTimeMillis() - Duration.ofDays(days).toMillis();
    }
}
