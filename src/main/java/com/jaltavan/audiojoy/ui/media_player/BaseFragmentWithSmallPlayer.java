/*
 * Base fragment that, when its arguments ask for it, builds a SmallMediaPlayerController around
 * the bound SmallMediaPlayerView and registers itself as that controller's visibility and playing
 * listener. The flag is read in onViewCreated, so the controller exists only from then on. onStart
 * and onStop forward to the controller, and onDestroyView unregisters both listeners. Visibility
 * changes reported by the controller go to the abstract setSmallPlayerVisibility, which each
 * subclass implements.
 */
package com.jaltavan.audiojoy.ui.media_player;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;

import com.pitashi.audiojoy.odomtology.R;
import com.jaltavan.audiojoy.track_playing.SmallMediaPlayerController;
import com.jaltavan.audiojoy.ui.BaseFragment;
import com.jaltavan.audiojoy.ui.widget.SmallMediaPlayerView;

public abstract class BaseFragmentWithSmallPlayer extends BaseFragment implements SmallMediaPlayerController.SmallPlayerVisibilityListener, SmallMediaPlayerController.IsPlayingListener {

    /**
     * Argument key for a boolean; when it is missing, isSmallPlayerPresent stays false and no
     * controller is built.
     */
    public static final String IS_SMALL_PLAYER_PRESENT_KEY = "isSmallPlayerPresent";

    @BindView(R.id.small_media_player_view)
    protected SmallMediaPlayerView smallMediaPlayerView;

    /**
     * Stays null unless the flag was true, which is why each lifecycle method checks it first.
     */
    @Nullable protected SmallMediaPlayerController smallMediaPlayerController;
    private boolean isSmallPlayerPresent;

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments();
        // getArguments() is used without a null check, so a subclass must always be created with
        // an arguments Bundle or this throws.
        if (args.containsKey(IS_SMALL_PLAYER_PRESENT_KEY)) {
            this.isSmallPlayerPresent = args.getBoolean(IS_SMALL_PLAYER_PRESENT_KEY);
        }

        if (isSmallPlayerPresent){
            // A new controller is created on each view creation, so a recreated view gets its own
            // controller.
            smallMediaPlayerController = new SmallMediaPlayerController(getActivity(), smallMediaPlayerView, savedContentManager);
            smallMediaPlayerController.setSmallPlayerVisibilityListener(this);
            smallMediaPlayerController.setIsPlayingListener(this);
        }

    }

    /**
     * Called on each visibility change reported by the controller; subclasses decide how to show
     * or hide their layout.
     */
    public abstract void setSmallPlayerVisibility(boolean isVisible);

    @Override public void onDestroyView() {
        if (smallMediaPlayerController != null) {
            // Listeners are removed before the view goes away so the controller can no longer call
            // back into this fragment; the controller reference itself is kept.
            smallMediaPlayerController.setSmallPlayerVisibilityListener(null);
            smallMediaPlayerController.setIsPlayingListener(null);
        }
        super.onDestroyView();
    }

    @Override public void onStart() {
        super.onStart();
        if (smallMediaPlayerController != null) {
            // Lets the controller follow the fragment's started and stopped state.
            smallMediaPlayerController.onParentStarted();
        }
    }

    @Override public void onStop() {
        super.onStop();
        if (smallMediaPlayerController != null) {
            smallMediaPlayerController.onParentStopped();
        }
    }

    @Override public void smallPlayerVisibilityChanged(boolean isVisible) {
        setSmallPlayerVisibility(isVisible);
    }

    /**
     * Empty by default; subclasses override it to react to play-state changes of a content group.
     */
    @Override public void onPlayingChanged(long contentGroupId, boolean isPlaying) {
    }
}
