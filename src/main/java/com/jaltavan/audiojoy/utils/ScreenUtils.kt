/*
 * Window and layout helpers. makeFullScreenView switches a fragment's screen between two modes.
 * Edge-to-edge mode hides the title, makes the toolbar transparent and lets the fragment container
 * sit under it. Normal mode restores the action-bar-height top margin, the primary-color toolbar
 * and the title. Above KitKat it also toggles drawing into the status bar area and pads the
 * toolbar by the status bar height so its contents stay below the status bar. The remaining
 * functions convert dp to pixels and hide the soft keyboard.
 */
package com.jaltavan.audiojoy.utils

import android.app.Activity
import android.app.Fragment
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.support.v4.content.ContextCompat
import android.support.v7.widget.Toolbar
import android.util.TypedValue
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.TextView

import com.jaltavan.audiojoy.R
import com.jaltavan.audiojoy.ui.BaseActivity

import org.jetbrains.anko.backgroundColor

fun makeFullScreenView(isFragmentVisible: Boolean, fragment : Fragment) {
    val toolbar: Toolbar? = fragment.activity.findViewById(R.id.toolbar)
    val toolbarTitleCentered: TextView? = toolbar?.findViewById(R.id.toolbar_title)
    val fragmentContainer: FrameLayout? =  fragment.view?.parent as FrameLayout?
    val layoutParams: ViewGroup.MarginLayoutParams? = fragmentContainer?.layoutParams as ViewGroup.MarginLayoutParams?

    if (isFragmentVisible) {
        (fragment.activity as? BaseActivity)?.getSupportActionBar()?.setDisplayShowTitleEnabled(false)
        // Removing the margin moves the fragment container up to the top, under the now
        // transparent toolbar.
        layoutParams?.topMargin = 0
        toolbar?.backgroundColor = Color.TRANSPARENT

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            fragment.activity.window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            toolbar?.setPadding(0, getStatusBarHeight(fragment.activity), 0, 0)
        }
    } else {
        (fragment.activity as? BaseActivity)?.getSupportActionBar()?.setDisplayShowTitleEnabled(true)
        toolbarTitleCentered?.text = ""
        val tv = TypedValue()
        if (fragment.activity.theme.resolveAttribute(android.R.attr.actionBarSize, tv, true))
            // The margin is converted from the theme attribute, for example 56dp at density 2.0
            // gives 112 px. If the attribute does not resolve, the margin keeps its current value.
            layoutParams?.topMargin = TypedValue.complexToDimensionPixelSize(tv.data, fragment.resources.displayMetrics)
        toolbar?.backgroundColor = ContextCompat.getColor(fragment.activity, R.color.colorPrimary)

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            fragment.activity.window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            toolbar?.setPadding(0, 0, 0, 0)
        }
    }
}

private fun getStatusBarHeight(activity: Activity): Int {
    // getIdentifier returns 0 when no platform dimension has this name, so the height falls back
    // to 0 and the toolbar gets no top padding.
    return activity.resources.getIdentifier("status_bar_height", "dimen", "android").let {
        if (it > 0) activity.resources.getDimensionPixelSize(it) else 0
    }
}

/**
 * @param context
 * @param dp
 *
 * Get the value of dp in pixels
 */
fun pxFromDp(context: Context, dp: Float): Float {
    // For example, 16dp at density 3.0 gives 48 px.
    return dp * context.resources.displayMetrics.density
}

fun Activity.hideKeyboard() {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
}

fun Context.pxFromDp(dp: Int): Float = pxFromDp(this, dp.toFloat())
