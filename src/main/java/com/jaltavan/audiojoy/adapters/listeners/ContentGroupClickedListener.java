/*
 * Single-method callback receiving the ContentGroupModel of a clicked group.
 */
package com.jaltavan.audiojoy.adapters.listeners;

import com.jaltavan.audiojoy.model.ContentGroupModel;

 public interface ContentGroupClickedListener {
    void onContentGroupClicked(ContentGroupModel model);
}
