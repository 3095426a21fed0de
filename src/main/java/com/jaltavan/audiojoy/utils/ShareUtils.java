/*
 * Static helpers that build share and email intents and start them through a system chooser from
 * the given context. shareTextWithImage waits on an asynchronous Glide load. Both its success and
 * failure callbacks end in the private share method, which picks the MIME type by whether an image
 * URI came through. getShareIntent instead returns its chooser for the caller to start.
 */
package com.jaltavan.audiojoy.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jaltavan.audiojoy.Const;
import com.jaltavan.audiojoy.R;

public class ShareUtils {

    /**
     * Loads the image, then offers the text with it; without an image, or if it can't be loaded or
     * stored, only the text is shared.
     */
    public static void shareTextWithImage(Context context, String text, @Nullable String imageUrl) {
        if (imageUrl == null) {
            share(context, text, null);
            return;
        }
        // The load completes later, so the context must still be able to start an activity when a
        // callback runs.
        Glide.with(context).asBitmap().load(imageUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // Saves the bitmap into the device's image media store under the title "share", so
                // each image share adds an entry there. A null result means the insert failed, and
                // the text is shared alone.
                String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), resource, "share", null);
                share(context, text, path == null ? null : Uri.parse(path));
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                share(context, text, null);
            }
        });
    }

    public static void shareThoughtsWithSupport(Context context) {
        // ACTION_SENDTO with a mailto URI narrows the chooser to apps that handle mailto.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", Const.SUPPORT_EMAIL_ADDRESS, null));
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        context.startActivity(Intent.createChooser(intent, null));
    }

    /**
     * A chooser titled with title for sharing the body as text. The caller's body already ends with
     * the link, so link is not added again.
     */
    public static Intent getShareIntent(Context context, String title, String body, String link) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        return Intent.createChooser(intent, title);
    }

    private static void share(Context context, String text, @Nullable Uri image) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        if (image != null) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, image);
        } else {
            intent.setType("text/plain");
        }
        context.startActivity(Intent.createChooser(intent, null));
    }
}
