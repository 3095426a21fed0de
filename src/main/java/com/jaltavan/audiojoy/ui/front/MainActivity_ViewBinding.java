/*
 * Binds MainActivity's drawer, navigation list and pay banner fields to views in its window, and
 * clears them on unbind. The one-argument constructor looks the views up under the activity's
 * decor view. Each lookup fails with an exception naming the field when the id is missing or the
 * view has another type. unbind may run only once: it drops the target first, so a second call
 * throws.
 */
package com.jaltavan.audiojoy.ui.front;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltavan.audiojoy.R;
import com.jaltavan.audiojoy.widget.PayToUnlockView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.navigationList = Utils.findRequiredViewAsType(source, R.id.navigation_items_list, "field 'navigationList'", RecyclerView.class);
    target.payToUnlockView = Utils.findRequiredViewAsType(source, R.id.pay_view, "field 'payToUnlockView'", PayToUnlockView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawer = null;
    target.navigationList = null;
    target.payToUnlockView = null;
  }
}
