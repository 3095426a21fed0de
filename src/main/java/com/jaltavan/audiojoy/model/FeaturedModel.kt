/*
 * Immutable featured entry whose fields, unlike Featured, are all non-null.
 */
package com.jaltavan.audiojoy.model

class FeaturedModel(
    val id: Long,
    val contentGroupId: Long,
    val contentTitle: String,
    val contentGroupShortName: String,
    val contentImageUrl: String
)
