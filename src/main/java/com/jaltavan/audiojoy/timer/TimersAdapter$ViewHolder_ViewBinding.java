/*
 * Connects a TimersAdapter.ViewHolder to its row view. The constructor looks up the text and
 * switch views by id and writes them into the holder's fields, and fails if either view is missing
 * or has another type. unbind clears both fields again.
 */
package com.jaltavan.audiojoy.timer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltavan.audiojoy.R;

public class TimersAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TimersAdapter.ViewHolder target;

  @UiThread
  public TimersAdapter$ViewHolder_ViewBinding(TimersAdapter.ViewHolder target, View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.timer_text, "field 'text'", TextView.class);
    target.timerSwitch = Utils.findRequiredViewAsType(source, R.id.timer_switch, "field 'timerSwitch'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimersAdapter.ViewHolder target = this.target;
    // Because the first unbind sets target to null, a second unbind call throws here instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.timerSwitch = null;
  }
}
