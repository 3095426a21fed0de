package com.jaltavan.audiojoy.adapters.listeners

import android.support.v7.widget.RecyclerView

/**
 * Lets a view holder ask to begin dragging its own row.
 */
interface OnStartDragListener {

    // If using a ItemTouchHelper, this should call startDrag
    fun onStartDrag(viewHolder: RecyclerView.ViewHolder)

}
