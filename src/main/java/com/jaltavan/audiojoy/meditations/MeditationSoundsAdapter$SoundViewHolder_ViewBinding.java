/*
 * Fills SoundViewHolder's name and divider fields from its row view and clears them again on
 * unbind.
 */
package com.jaltavan.audiojoy.meditations;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltavan.audiojoy.R;

public class MeditationSoundsAdapter$SoundViewHolder_ViewBinding implements Unbinder {
  private MeditationSoundsAdapter.SoundViewHolder target;

  @UiThread
  public MeditationSoundsAdapter$SoundViewHolder_ViewBinding(MeditationSoundsAdapter.SoundViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view is not a TextView, naming the
    // field in the message.
    target.name = Utils.findRequiredViewAsType(source, R.id.sound_name, "field 'name'", TextView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MeditationSoundsAdapter.SoundViewHolder target = this.target;
    // A second unbind throws instead of doing nothing, because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.divider = null;
  }
}
