/*
 * Holds stateless text helpers for parsing a quoted, comma-separated list, caching two asset
 * fonts, checking email syntax, and building single-span colored or bold text.
 */
package com.jaltavan.audiojoy.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Patterns;

public class TextFormattingUtils {

    public static final String ITEM_KEY = "item";
    public static final String TITLE_KEY = "title";
    public static final String URL_KEY = "url";

    private static final String SEMI_BOLD_FONT_FILE_NAME = "Roboto-Medium.ttf";
    private static final String BOLD_FONT_FILE_NAME = "Roboto-Bold.ttf";

    /**
     * Each font is loaded lazily on first request and then reused; the context of the first call
     * decides which assets are read.
     */
    private static Typeface semiBoldTypeface;
    private static Typeface boldTypeface;

    /**
     * Example: the input ' "A", "B" ' is trimmed, split on ", " into "A" and "B" with their
     * quotes, and each piece loses its first and last character, giving A and B. Each piece must
     * be at least two characters long or substring throws. A comma with no following space does
     * not split.
     */
    public static String[] formatUnlockAllBullets(String bulletsRaw) {
        bulletsRaw = bulletsRaw.trim();

        String[] bullets = bulletsRaw.split(", ");
        if (bullets.length > 0) {
            for (int i = 0; i < bullets.length; i++) {
                bullets[i] = bullets[i].trim();
                // Strip the enclosing quote characters
                bullets[i] = bullets[i].substring(1, bullets[i].length() - 1);
            }
        }

        return bullets;
    }

    public static Typeface getSemiBoldTypeface(Context context) {
        if (semiBoldTypeface == null) {
            semiBoldTypeface = Typeface.createFromAsset(context.getAssets(), SEMI_BOLD_FONT_FILE_NAME);
        }

        return semiBoldTypeface;
    }

    public static Typeface getBoldTypeface(Context context) {
        if (boldTypeface == null) {
            boldTypeface = Typeface.createFromAsset(context.getAssets(), BOLD_FONT_FILE_NAME);
        }

        return boldTypeface;
    }

    public static boolean validateEmail(String email) {
        // Null or empty input returns false before the pattern runs.
        return !TextUtils.isEmpty(email)
                && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * The color must be a string that Color.parseColor accepts, such as "#FF0000", or it throws.
     * The span covers startIndex up to endIndex (exclusive), and text later inserted at either
     * edge stays uncolored.
     */
    public static Spannable getColorSpannable(String longText, int startIndex, int endIndex,
                                              String color) {
        Spannable spannable = new SpannableString(longText);
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor(color)), startIndex, endIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannable;
    }

    public static Spannable getBoldSpannable(String longText, int startIndex, int endIndex) {
        Spannable spannable = new SpannableString(longText);
        // Inclusive flags make text later inserted at either edge of the range bold too, unlike
        // the color span.
        spannable.setSpan(new StyleSpan(Typeface.BOLD), startIndex, endIndex,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        return spannable;
    }
}
