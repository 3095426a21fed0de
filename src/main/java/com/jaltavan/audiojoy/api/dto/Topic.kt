/*
 * Immutable pair of a topic's numeric id and its name.
 */
package com.jaltavan.audiojoy.api.dto

class Topic(val id: Long, val topicName: String)
