/*
 * Callback reporting a request to change the visibility of the item at itemPosition.
 */
package com.jaltavan.audiojoy.adapters.listeners

interface ContentVisibilityListener {
    fun onChangeVisibilityClicked(itemPosition: Int)
}
