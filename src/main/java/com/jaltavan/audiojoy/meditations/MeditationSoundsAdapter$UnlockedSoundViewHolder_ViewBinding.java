/*
 * Extends the SoundViewHolder binding with the switch and progress bar of a playable row, so one
 * binding object covers all four fields.
 */
package com.jaltavan.audiojoy.meditations;

import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.jaltavan.audiojoy.R;

public class MeditationSoundsAdapter$UnlockedSoundViewHolder_ViewBinding extends MeditationSoundsAdapter$SoundViewHolder_ViewBinding {
  private MeditationSoundsAdapter.UnlockedSoundViewHolder target;

  @UiThread
  public MeditationSoundsAdapter$UnlockedSoundViewHolder_ViewBinding(MeditationSoundsAdapter.UnlockedSoundViewHolder target,
      View source) {
    // The parent binds name and divider before this class binds its own views from the same root.
    super(target, source);

    this.target = target;

    target.soundSwitch = Utils.findRequiredViewAsType(source, R.id.sound_switch, "field 'soundSwitch'", SwitchCompat.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.sound_loader, "field 'progress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    MeditationSoundsAdapter.UnlockedSoundViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.soundSwitch = null;
    target.progress = null;

    // This class clears its own fields first, and the parent then clears name, divider and its own
    // target.
    super.unbind();
  }
}
