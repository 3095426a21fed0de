/*
 * Base for small-player fragments whose list can switch into an edit mode. showEditModeView is the
 * one switch. It sets the adapter flag, swaps MainActivity's drawer indicator for an up arrow, and
 * makes the fragment's root view focused so it can catch the back key. The toolbar arrow and the
 * back key both leave edit mode through the same steps, so the flag, toolbar and focus stay in
 * step.
 */
package com.jaltavan.audiojoy.ui.front

import android.view.KeyEvent
import com.jaltavan.audiojoy.adapters.BaseEditableItemsAdapter
import com.jaltavan.audiojoy.ui.media_player.BaseFragmentWithSmallPlayer
import android.support.v7.widget.helper.ItemTouchHelper

abstract class BaseFragmentWithEditableList<T> : BaseFragmentWithSmallPlayer() {

    protected var adapter: BaseEditableItemsAdapter<T>? = null
    protected var itemTouchHelper: ItemTouchHelper? = null
    protected var isInEditMode = false

    protected open fun showEditModeView(isEdit: Boolean) {
        activity!!.invalidateOptionsMenu()
        this.isInEditMode = isEdit
        if (isInEditMode) {
            adapter?.setIsInEditMode(true)
            showBackButton()
            setBackClickListener()
        } else {
            adapter?.setIsInEditMode(false)
            hideBackButton()
        }
    }

    private fun showBackButton() {
        (activity as? MainActivity)?.apply {
            // The drawer indicator must be off for the toggle to show the up arrow and send its
            // clicks to the navigation listener set below.
            toggle?.isDrawerIndicatorEnabled = false
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            toggle?.setToolbarNavigationClickListener {
                showEditModeView(false)
                // Dropping focus stops the key listener from setBackClickListener from getting
                // further back presses outside edit mode.
                view?.isFocusableInTouchMode = false
                view?.clearFocus()
            }
        }
    }

    private fun hideBackButton() {
        (activity as? MainActivity)?.apply {
            supportActionBar?.setDisplayHomeAsUpEnabled(false)
            toggle?.isDrawerIndicatorEnabled = true
            // Clearing the listener lets the restored drawer indicator open the drawer again.
            toggle?.setToolbarNavigationClickListener(null)
        }
    }

    private fun setBackClickListener() {
        view?.apply {
            // The root view must be focusable and focused to receive key events; otherwise the
            // back key goes to the activity and edit mode is not left.
            isFocusableInTouchMode = true
            requestFocus()
            // Leave edit mode when the back key is released
            setOnKeyListener { _, keyCode, event ->
                return@setOnKeyListener if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    showEditModeView(false)
                    view?.isFocusableInTouchMode = false
                    view?.clearFocus()
                    true
                } else {
                    false
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
