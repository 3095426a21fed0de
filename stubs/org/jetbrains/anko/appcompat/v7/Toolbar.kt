// Stand-in for Anko appcompat-v7: Toolbar.setTitleResource in the function form the app calls.
package org.jetbrains.anko.appcompat.v7

import android.support.v7.widget.Toolbar

fun Toolbar.setTitleResource(titleResource: Int) = setTitle(titleResource)
