package com.jaltavan.audiojoy.adapters.listeners

/**
 * Interface to notify an adapter that an item has been moved or dismissed.
 */
interface ItemTouchHelperAdapter {

    /**
     * Returns whether the move was accepted.
     */
    fun onItemMove(fromPosition: Int, toPosition: Int): Boolean

    fun onItemDismiss(position: Int)
}
