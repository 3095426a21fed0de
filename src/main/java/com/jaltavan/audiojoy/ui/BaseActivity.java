/*
 * Base for the app's screens. onCreate injects the shared content manager, playlist manager and
 * preferences from the application component, then inflates the subclass's layout and binds its
 * views, in that order. The lifecycle callbacks keep the visibility and destruction flags that
 * isAlive reads. isUnlocked combines the app config's paid flag with the stored unlock-all flag.
 */
package com.jaltavan.audiojoy.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import butterknife.ButterKnife;

import com.jaltavan.audiojoy.AudiojoyApplication;
import com.jaltavan.audiojoy.config.AppPreferences;
import com.jaltavan.audiojoy.content.SavedContentManager;
import com.jaltavan.audiojoy.track_playing.PlaylistManager;

import javax.inject.Inject;

public abstract class BaseActivity extends AppCompatActivity {
    @Inject protected SavedContentManager savedContentManager;
    @Inject protected PlaylistManager playlistManager;
    @Inject protected AppPreferences prefs;

    protected final String TAG = getClass().getSimpleName();
    protected boolean isVisible;
    private boolean isDestroyed;

    protected abstract int getContentView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens inside super.onCreate, so subclasses can use the injected fields as
        // soon as super.onCreate returns.
        AudiojoyApplication.getComponent().inject(this);
        setContentView(getContentView());
        // Binding must follow setContentView, because it looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isVisible = true;
    }

    @Override
    protected void onPause() {
        isVisible = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        isDestroyed = true;
        super.onDestroy();
    }

    /**
     * Turns false once finishing starts or onDestroy has run, so late callbacks can check it
     * before touching views.
     */
    public boolean isAlive() {
        return !isFinishing() && !isDestroyed;
    }

    public boolean isUnlocked() {
        return AudiojoyApplication.getAppConfig().isPaid() || prefs.isUnlockedAll();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
