/*
 * Single-method callback receiving the TrackModel for a fave click.
 */
package com.jaltavan.audiojoy.adapters.listeners;

import com.jaltavan.audiojoy.model.TrackModel;

public interface FaveClickedListener {
    void onFaveClicked(TrackModel model);
}
