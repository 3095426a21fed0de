/*
 * Base for fragments. onCreateView inflates the subclass's layout without attaching it, binds its
 * views and then injects the shared managers and preferences, so those fields are set only after
 * onCreateView.
 */
package com.jaltavan.audiojoy.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.jaltavan.audiojoy.AudiojoyApplication;
import com.jaltavan.audiojoy.config.AppPreferences;
import com.jaltavan.audiojoy.content.SavedContentManager;
import com.jaltavan.audiojoy.track_playing.PlaylistManager;

import javax.inject.Inject;

public abstract class BaseFragment extends Fragment {
    @Inject protected SavedContentManager savedContentManager;
    @Inject protected PlaylistManager playlistManager;
    @Inject protected AppPreferences prefs;

    protected final String TAG = getClass().getSimpleName();

    protected abstract int getContentView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getContentView(), container, false);
        ButterKnife.bind(this, view);
        AudiojoyApplication.getComponent().inject(this);
        return view;
    }

    public boolean isUnlocked() {
        // prefs is injected in onCreateView, so when the config is not paid this relies on the
        // view already having been created.
        return AudiojoyApplication.getAppConfig().isPaid() || prefs.isUnlockedAll();
    }
}
