/*
 * Single-method callback receiving the TrackModel of a clicked track.
 */
package com.jaltavan.audiojoy.adapters.listeners;

import com.jaltavan.audiojoy.model.TrackModel;

public interface TrackClickedListener {

    void onTrackClicked(TrackModel model);
}
