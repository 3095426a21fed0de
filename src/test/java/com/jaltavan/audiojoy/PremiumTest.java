/*
 * Tests of paid content. Each registers a BillingServiceStandIn whose owned products decide what
 * the store reports, then builds MainActivity and watches three things: the upgrade banner, the
 * saved unlock flag and which screen a tap on paid content starts. Helpers open the upgrade screen
 * and a pack from main, and tap a list row by its text after laying out the window. assertStarted
 * checks the next started activity by class name.
 */
package com.jaltavan.audiojoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.vending.billing.BillingServiceStandIn;
import com.jaltavan.audiojoy.config.AppPreferences;
import com.jaltavan.audiojoy.config.config_from_json.ConfigUtils;
import com.jaltavan.audiojoy.ui.front.ContentGroupDetailsActivity;
import com.jaltavan.audiojoy.ui.front.MainActivity;
import com.jaltavan.audiojoy.ui.media_player.MediaPlayerActivity;
import com.jaltavan.audiojoy.upgrade.UpgradeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(AppTestRunner.class)
public class PremiumTest {
    /**
     * Lifetime unlock product id, reported as owned under type "inapp" by the stores built below.
     */
    private static final String UNLOCK_ALL = "com.pitashi.audiojoy.odomtology.unlock_all";

    @Test
    public void upgradeShowsTheStorePricesAndAnUnpaidPurchaseLeavesTheAppLocked() {
        MainActivity main = TestApp.launch();
        UpgradeActivity upgrade = openUpgrade(main);
        // Prices arrive from the store after the screen opens, so the lifetime price is awaited
        // before the other offers are read.
        TestApp.waitUntil(() -> price(upgrade, R.id.pay_lifetime_access).equals("$9.99"));
        assertEquals("$2.99", price(upgrade, R.id.pay_one_month));
        assertEquals("$2.99", price(upgrade, R.id.pay_three_month));

        upgrade.findViewById(R.id.pay_lifetime_access).findViewById(R.id.pay_subscription_buy).performClick();
        Intent store = shadowOf(upgrade).getNextStartedActivity();
        // Feeds the purchase screen's result back with RESULT_OK. That alone must not unlock: the
        // dialog says not purchased, the screen stays open and main stays locked.
        shadowOf(upgrade).callOnActivityResult(shadowOf(upgrade).getLastIntentSenderRequest().requestCode, Activity.RESULT_OK, store);
        assertEquals(upgrade.getString(R.string.not_purchased), SettingsTest.message(ShadowDialog.getLatestDialog()));
        assertFalse(upgrade.isFinishing());
        assertFalse(main.isUnlocked());

        // Restoring with nothing owned ends in the could-not-restore dialog.
        upgrade.findViewById(R.id.restore_purchase).performClick();
        TestApp.waitUntil(() -> SettingsTest.message(ShadowDialog.getLatestDialog()).equals(upgrade.getString(R.string.could_not_restore)));
        assertFalse(main.isUnlocked());
    }

    @Test
    public void whileLockedTheBannerAndPaidTracksPacksAndSoundsLeadToTheUpgradeScreen() {
        MainActivity main = TestApp.launch();
        openUpgrade(main);
        Activity pack = openPack(main, "Deep Sleep");
        // While locked, this track is expected to open the upgrade screen rather than the player.
        click(pack.findViewById(R.id.content_group_tracks_list), "Drifting Clouds");
        assertStarted(pack, UpgradeActivity.class);

        // Switches main to the sounds screen directly, then waits for its adapter to fill before
        // tapping a row.
        main.onScreenChosen(ConfigUtils.ScreenType.MEDITATION_SOUNDS_SCREEN);
        TestApp.idle();
        RecyclerView sounds = main.findViewById(R.id.meditation_sounds_list);
        TestApp.waitUntil(() -> sounds.getAdapter() != null && sounds.getAdapter().getItemCount() > 0);
        click(sounds, "Forest Birds");
        assertStarted(main, UpgradeActivity.class);
    }

    @Test
    public void whenTheStoreReportsTheUnlockTheBannerGoesAndPaidContentOpens() {
        TestApp.launch();
        TestApp.registerBilling(store("inapp", UNLOCK_ALL));
        // A fresh MainActivity is built after registering the store, so its start-up check runs
        // with the unlock already owned.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.waitUntil(() -> main.findViewById(R.id.pay_view).getVisibility() == View.GONE);
        assertTrue(main.isUnlocked());
        Activity pack = openPack(main, "Deep Sleep");
        click(pack.findViewById(R.id.content_group_tracks_list), "Drifting Clouds");
        assertStarted(pack, MediaPlayerActivity.class);
    }

    @Test
    public void aSubscriptionUnlocksOnStartAndOnceItLapsesAPackPurchaseDoesNotKeepTheUnlock() {
        TestApp.launch();
        // The second start reports only a pack purchase, so the unlock must be recomputed and
        // dropped, with the banner shown again.
        startWith(store("subs", "com.pitashi.audiojoy.odomtology.unlock_1month"), true);
        startWith(store("inapp", "com.pitashi.audiojoy.odomtology.deep_sleep"), false);
    }

    private static void startWith(BillingServiceStandIn store, boolean unlocked) {
        TestApp.registerBilling(store);
        // The banner is taken from the newly built activity before waiting, so both waits observe
        // this start and not an earlier one.
        View banner = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.pay_view);
        TestApp.waitUntil(() -> new AppPreferences(TestApp.app()).isUnlockedAll() == unlocked);
        TestApp.waitUntil(() -> banner.getVisibility() == (unlocked ? View.GONE : View.VISIBLE));
    }

    @Test
    public void restoringAnOwnedUnlockOnTheUpgradeScreenUnlocksAndClosesIt() {
        MainActivity main = TestApp.launch();
        TestApp.registerBilling(store("inapp", UNLOCK_ALL));
        UpgradeActivity upgrade = openUpgrade(main);
        upgrade.findViewById(R.id.restore_purchase).performClick();
        TestApp.waitUntil(() -> SettingsTest.message(ShadowDialog.getLatestDialog()).equals(upgrade.getString(R.string.successfully_restored)));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle();
        assertTrue(upgrade.isFinishing());
        assertTrue(main.isUnlocked());
        // Hands the upgrade screen's result code to main by hand, because the two activities were
        // built separately.
        shadowOf(main).receiveResult(upgrade.getIntent(), shadowOf(upgrade).getResultCode(), null);
        assertEquals(View.GONE, main.findViewById(R.id.pay_view).getVisibility());
    }

    /** The store with the given products of one type paid. */
    static BillingServiceStandIn store(String paidType, String... owned) {
        return new BillingServiceStandIn(TestApp.app()) {
            @Override
            protected ArrayList<String> ownedProductIds(String type) {
                // Returns a fresh list each call, and an empty one for the other type. For
                // example, store("subs", X) reports X for "subs" and nothing for "inapp".
                return new ArrayList<>(type.equals(paidType) ? Arrays.asList(owned) : Arrays.<String>asList());
            }
        };
    }

    static UpgradeActivity openUpgrade(MainActivity main) {
        // Taps the banner, checks that the started intent targets UpgradeActivity and builds the
        // screen from that intent so its extras reach it.
        main.findViewById(R.id.pay_view).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(UpgradeActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(UpgradeActivity.class, intent).setup().get();
    }

    static Activity openPack(MainActivity main, String name) {
        RecyclerView packs = main.findViewById(R.id.content_recycler_view);
        // Waits for the packs adapter to have rows, because click only searches views that exist.
        TestApp.waitUntil(() -> packs.getAdapter() != null && packs.getAdapter().getItemCount() > 0);
        click(packs, name);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ContentGroupDetailsActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ContentGroupDetailsActivity.class, intent).setup().get();
    }

    static void assertStarted(Activity from, Class<?> screen) {
        Intent started = shadowOf(from).getNextStartedActivity();
        // Compares class names so that nothing started fails as an assertion against null rather
        // than a NullPointerException.
        assertEquals(screen.getName(), started == null ? null : started.getComponent().getClassName());
    }

    /** Lays out the screen of the list, then taps the nearest clickable view around the given text. */
    static void click(View list, String text) {
        View decor = list.getRootView();
        // Measures and lays out the whole window at 1080 by 1920, so the list creates views for
        // its rows. Rows beyond that height may have no view and are then not found.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        View found = find(list, text);
        if (found == null) {
            throw new AssertionError("no " + text);
        }
        // Climbs to the nearest ancestor with a click listener, since the matched text is usually
        // a label inside a clickable row. If no ancestor has one, the climb leaves the view tree
        // and fails with an exception.
        while (!found.hasOnClickListeners()) {
            found = (View) found.getParent();
        }
        found.performClick();
        TestApp.idle();
    }

    private static View find(View view, String text) {
        // A depth-first search that returns the first view whose text matches exactly, or null
        // when none does.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String price(Activity upgrade, int offer) {
        // The price label sits inside the offer's own layout, so it is looked up within that view.
        return ((TextView) upgrade.findViewById(offer).findViewById(R.id.pay_subscription_price)).getText().toString();
    }
}
