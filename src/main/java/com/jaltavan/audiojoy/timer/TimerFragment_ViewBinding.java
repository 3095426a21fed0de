/*
 * Links the fragment's timer list field to the view with id timer_list and clears it on unbind,
 * after which the base class clears its own bindings.
 */
package com.jaltavan.audiojoy.timer;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.jaltavan.audiojoy.R;
import com.jaltavan.audiojoy.ui.media_player.BaseFragmentWithSmallPlayer_ViewBinding;

public class TimerFragment_ViewBinding extends BaseFragmentWithSmallPlayer_ViewBinding {
  private TimerFragment target;

  @UiThread
  public TimerFragment_ViewBinding(TimerFragment target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout has no RecyclerView with that id.
    target.timersList = Utils.findRequiredViewAsType(source, R.id.timer_list, "field 'timersList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TimerFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timersList = null;

    super.unbind();
  }
}
