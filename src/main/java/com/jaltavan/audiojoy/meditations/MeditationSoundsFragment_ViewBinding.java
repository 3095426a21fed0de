/*
 * Assigns the fragment's list and refresh layout from its root view after the base fragment's
 * fields, and nulls them again on unbind.
 */
package com.jaltavan.audiojoy.meditations;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.jaltavan.audiojoy.R;
import com.jaltavan.audiojoy.ui.media_player.BaseFragmentWithSmallPlayer_ViewBinding;

public class MeditationSoundsFragment_ViewBinding extends BaseFragmentWithSmallPlayer_ViewBinding {
  private MeditationSoundsFragment target;

  @UiThread
  public MeditationSoundsFragment_ViewBinding(MeditationSoundsFragment target, View source) {
    // The base binding handles the fields declared on BaseFragmentWithSmallPlayer before this
    // class binds its own.
    super(target, source);

    this.target = target;

    target.soundsList = Utils.findRequiredViewAsType(source, R.id.meditation_sounds_list, "field 'soundsList'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sounds_swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MeditationSoundsFragment target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.soundsList = null;
    target.swipeRefreshLayout = null;

    // Base fields are released after this class has cleared its own.
    super.unbind();
  }
}
