/*
 * ButterKnife binding that looks up the small player view by id in the given root view and stores
 * it on the fragment. unbind clears the field again and may run only once.
 */
package com.jaltavan.audiojoy.ui.media_player;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pitashi.audiojoy.odomtology.R;
import com.jaltavan.audiojoy.ui.widget.SmallMediaPlayerView;

public class BaseFragmentWithSmallPlayer_ViewBinding implements Unbinder {
  private BaseFragmentWithSmallPlayer target;

  @UiThread
  public BaseFragmentWithSmallPlayer_ViewBinding(BaseFragmentWithSmallPlayer target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or if that view is not a SmallMediaPlayerView.
    target.smallMediaPlayerView = Utils.findRequiredViewAsType(source, R.id.small_media_player_view, "field 'smallMediaPlayerView'", SmallMediaPlayerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseFragmentWithSmallPlayer target = this.target;
    // A second unbind fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smallMediaPlayerView = null;
  }
}
