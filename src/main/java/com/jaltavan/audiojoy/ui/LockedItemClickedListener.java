/*
 * One-method callback, usable as a lambda, for a click on a locked item.
 */
package com.jaltavan.audiojoy.ui;

public interface LockedItemClickedListener {
    void onLockedItemClicked();
}
