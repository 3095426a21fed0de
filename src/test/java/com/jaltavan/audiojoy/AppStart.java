/*
 * Launches MainActivity through TestApp, waits until the pack list adapter has at least one item,
 * then lays the screen out. It prints the toolbar title and the visible texts of the main content.
 * Next it draws the decor view into a 1080 by 1920 bitmap, writes that to target/start.png and
 * prints its absolute path. It ends by printing the drawer list's texts.
 */
package com.jaltavan.audiojoy;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaltavan.audiojoy.ui.front.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The start command (mvn test -Pstart): runs the app from its launcher and shows its main screen. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        MainActivity main = TestApp.launch();
        RecyclerView packs = main.findViewById(R.id.content_recycler_view);
        // Checking for the adapter first avoids a NullPointerException before the list is set up.
        TestApp.waitUntil(() -> packs.getAdapter() != null && packs.getAdapter().getItemCount() > 0);
        View decor = main.getWindow().getDecorView();
        TestApp.layOut(main);

        System.out.println("Title: " + main.getSupportActionBar().getTitle());
        System.out.println("Screen:");
        printTexts(main.findViewById(R.id.main_content));

        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The quality value 100 is ignored for lossless PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
        System.out.println("Drawer:");
        printTexts(main.findViewById(R.id.navigation_items_list));
    }

    private static void printTexts(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // A hidden child is skipped together with its whole subtree.
            if (child.getVisibility() != View.VISIBLE) {
                continue;
            }
            // Empty TextViews print nothing; any other view group is searched recursively.
            if (child instanceof TextView && ((TextView) child).getText().length() > 0) {
                System.out.println("  " + ((TextView) child).getText());
            } else if (child instanceof ViewGroup) {
                printTexts((ViewGroup) child);
            }
        }
    }
}
