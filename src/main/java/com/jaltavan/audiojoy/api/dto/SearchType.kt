/*
 * Enumerates the three search categories, each pairing a numeric id with a display name read
 * through plain getters.
 */
package com.jaltavan.audiojoy.api.dto

enum class SearchType(private val typeId: Int, private val typeName: String) {
    TYPE_CONTENT_GROUP(1, "Content Packs"),
    TYPE_TRACK(2, "Tracks"),
    TYPE_PUBLISHER(3, "Publishers");

    fun getTypeId(): Int {
        return typeId
    }

    fun getTypeName(): String {
        return typeName
    }
}
