/*
 * Repeat modes, each with its icon drawable; REPEAT_OFF and REPEAT_ON share one icon.
 */
package com.jaltavan.audiojoy.track_playing

import com.jaltavan.audiojoy.R

enum class RepeatState(val drawableId: Int) {
    REPEAT_OFF(R.drawable.icon_repeat),
    REPEAT_ON(R.drawable.icon_repeat),
    REPEAT_ONE(R.drawable.icon_repeat_1)
}
