/*
 * Maps each track category to the string resource shown as a toast when no previous or next track
 * is available.
 */
package com.jaltavan.audiojoy.track_playing

import com.jaltavan.audiojoy.R

enum class TrackType constructor(val message: Int) {
    PAID(R.string.buy_app_to_listen),
    FREE(R.string.no_track_available),
    FEATURED(R.string.no_track_available),
    FAVORITE(R.string.no_more_tracks)
}
