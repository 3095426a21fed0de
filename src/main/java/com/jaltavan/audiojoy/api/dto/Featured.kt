/*
 * Mutable featured-entry holder; ids default to zero and text fields to null.
 */
package com.jaltavan.audiojoy.api.dto

class Featured {
    var id: Long = 0
    var contentGroupId: Long = 0
    var contentTitle: String? = null
    var contentGroupShortName: String? = null
    var contentImageUrl: String? = null
}
