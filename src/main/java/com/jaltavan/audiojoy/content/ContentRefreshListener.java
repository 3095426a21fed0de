package com.jaltavan.audiojoy.content;

/**
 * Told by SavedContentManager when stored content has been replaced by a sync.
 */
public interface ContentRefreshListener {
    void onContentRefreshed();
}
