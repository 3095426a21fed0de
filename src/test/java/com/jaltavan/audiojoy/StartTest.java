/*
 * Two Robolectric tests of the app's start. The first launches through TestApp.launch and waits
 * for the content list to fill. It checks the pack names, the visible pay view and the title, then
 * clicks each drawer entry and checks that the title changes and a new fragment takes the main
 * content. The second runs under an application whose getAssets throws. It checks that the splash
 * shows its could-not-start dialog, that no next screen starts, and that the dialog's positive
 * button finishes the splash.
 */
package com.jaltavan.audiojoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jaltavan.audiojoy.adapters.ContentAdapter;
import com.jaltavan.audiojoy.model.ContentGroupModel;
import com.jaltavan.audiojoy.ui.SplashActivity;
import com.jaltavan.audiojoy.ui.front.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(AppTestRunner.class)
public class StartTest {

    @Test
    public void startShowsTheServersPacksAndEachDrawerEntryOpensItsScreen() {
        MainActivity main = TestApp.launch();
        RecyclerView packs = main.findViewById(R.id.content_recycler_view);
        // The adapter may be set or filled only after background work, so this polls and fails
        // after 10 s instead of checking once.
        TestApp.waitUntil(() -> packs.getAdapter() != null && packs.getAdapter().getItemCount() > 0);
        List<String> names = new ArrayList<>();
        for (ContentGroupModel group : ((ContentAdapter) packs.getAdapter()).getItems()) {
            names.add(group.getContentGroupName());
        }
        assertEquals(Arrays.asList("Deep Sleep", "Morning Calm", "Focus at Work"), names);
        assertEquals(View.VISIBLE, main.findViewById(R.id.pay_view).getVisibility());
        assertEquals("My Content", main.getSupportActionBar().getTitle());

        // Without a measure and layout pass the drawer's RecyclerView has no view holders, and
        // findViewHolderForAdapterPosition would give null.
        TestApp.layOut(main);
        RecyclerView drawer = main.findViewById(R.id.navigation_items_list);
        List<String> titles = Arrays.asList("My Content", "Explore", "Favorites", "Sounds", "Timer", "Drips", "More Apps", "Settings");
        assertEquals(titles.size(), drawer.getAdapter().getItemCount());
        // Going from the last entry down means each click opens a screen other than the one
        // showing, including My Content, which is open at the start; the != check needs a new
        // fragment on every click.
        for (int i = titles.size() - 1; i >= 0; i--) {
            Object before = main.getFragmentManager().findFragmentById(R.id.main_content);
            drawer.findViewHolderForAdapterPosition(i).itemView.performClick();
            TestApp.idle();
            assertEquals(titles.get(i), main.getTitle().toString());
            assertTrue(main.getFragmentManager().findFragmentById(R.id.main_content) != before);
        }
    }

    @Test
    @Config(application = UnreadableConfigApp.class)
    public void anUnreadableConfigStopsAtTheSplashWithItsDialog() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(splash.getString(R.string.could_not_start_text),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Three seconds of main-looper time pass, so any delayed start of a next screen would have
        // run before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(splash).getNextStartedActivity());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle();
        assertTrue(splash.isFinishing());
    }

    /** The app whose JSON config can't be read. */
    public static class UnreadableConfigApp extends AudiojoyApplication {
        @Override
        public AssetManager getAssets() {
            throw new IllegalStateException("no assets");
        }
    }
}
