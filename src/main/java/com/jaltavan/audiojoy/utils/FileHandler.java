/*
 * Downloads a URL into app-private storage as an RxJava Observable and deletes such files by Uri.
 * When subscribed, saveFile picks the target directory, follows one 302 redirect by hand, and
 * copies the response in 4096-byte chunks. It then emits the file's Uri and completes, or emits
 * any IOException as an error.
 */
package com.jaltavan.audiojoy.utils;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import rx.Observable;

public class FileHandler {
    public static final String SOUNDS_FOLDER = "meditation_sounds";
    private static final String TAG = "FileHandler";

    @Nullable
    public static Observable<Uri> saveFile(final Context context, final String fileName, final String url,
                                           @Nullable final String folder) {
        // The work runs on whichever thread subscribes, once per subscription; nothing happens
        // until subscribe is called.
        return Observable.create(subscriber -> {
            File path;
            if (folder != null) {
                // Only one directory level is created, and the result of mkdir is not checked.
                path = new File(context.getFilesDir().getAbsolutePath() + "/" + folder);
                if (!path.exists()) {
                    path.mkdir();
                }
            } else {
                path = context.getFilesDir();
            }

            // FileOutputStream replaces any existing file with this name.
            File savedFile = new File(path, fileName);
            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                byte[] fileReader = new byte[4096];
                URL fileUrl = new URL(url);
                // This connection is used only to read the status code; the body is read through a
                // separate openStream call below.
                HttpURLConnection httpConn = (HttpURLConnection)fileUrl.openConnection();
                // A 302 response is followed manually to its "location" header
                if (httpConn.getResponseCode() == 302){
                    String location = httpConn.getHeaderField("location");
                    URL newUrl = new URL(location);
                    // Only one hop is followed; a redirect returned from the location URL is not
                    // handled here.
                    inputStream = newUrl.openStream();
                    outputStream = new FileOutputStream(savedFile);
                }else{
                    inputStream = new URL(url).openStream();
                    outputStream = new FileOutputStream(savedFile);
                }
                httpConn.disconnect();

                while (true) {
                    int read = inputStream.read(fileReader);

                    if (read == -1) {
                        break;
                    }

                    outputStream.write(fileReader, 0, read);
                }

                outputStream.flush();
                // Streams are closed before onNext, so the emitted Uri points to a complete,
                // closed file.
                closeStreamsSilently(inputStream, outputStream);
                subscriber.onNext(Uri.fromFile(savedFile));
                subscriber.onCompleted();
            } catch (IOException e) {
                // The error is delivered first and the streams are closed afterward; no Uri is
                // emitted on this path.
                subscriber.onError(e);
                closeStreamsSilently(inputStream, outputStream);
            }
        });
    }

    public static void removeFile(Uri fileUri) {
        // Uses only the Uri's path, so it expects a file Uri such as one that saveFile emits;
        // failure is only logged.
        File fileToDelete = new File(fileUri.getPath());
        boolean deleteResult = fileToDelete.delete();
        Log.d(TAG, "Delete result: " + deleteResult);
    }

    /**
     * Close failures are printed and swallowed, so callers never see them.
     */
    private static void closeStreamsSilently(InputStream input, OutputStream output) {
        try {
            if (input != null) {
                input.close();
            }

            if (output != null) {
                output.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
