/*
 * Builds an AppInfo from an AppInfoResponse by passing its info, content group list and topic list
 * straight to the constructor.
 */
package com.jaltavan.audiojoy.model.converter

import com.jaltavan.audiojoy.api.dto.AppInfoResponse
import com.jaltavan.audiojoy.model.AppInfo

object AppInfoConverter {
    fun fromResponseInfo(info: AppInfoResponse): AppInfo {
        return AppInfo(info.info, info.contentGroupList, info.topicsList)
    }
}
