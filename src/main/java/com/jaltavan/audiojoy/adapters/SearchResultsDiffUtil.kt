/*
 * Tells DiffUtil how two search result lists relate. It matches items by equals and treats every
 * matched pair as unchanged, so only insertions, removals and moves are dispatched.
 */
package com.jaltavan.audiojoy.adapters

import android.support.v7.util.DiffUtil

class SearchResultsDiffUtil<T>(private val oldList: List<T>, private val newList: List<T>) : DiffUtil.Callback() {
  override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
    return oldList[oldItemPosition] == newList[newItemPosition]
  }

  override fun getOldListSize(): Int {
    return oldList.size
  }

  override fun getNewListSize(): Int {
    return newList.size
  }

  override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
    return true
  }
}
