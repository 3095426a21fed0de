/*
 * Mutable bundle of optional info, content group list and topic list, all defaulting to null.
 */
package com.jaltavan.audiojoy.model

import com.jaltavan.audiojoy.api.dto.ContentGroup
import com.jaltavan.audiojoy.api.dto.Info
import com.jaltavan.audiojoy.api.dto.Topic

class AppInfo(var info: Info? = null, var contentGroupList: List<ContentGroup>? = null, var topicsList:
List<Topic>? = null)
