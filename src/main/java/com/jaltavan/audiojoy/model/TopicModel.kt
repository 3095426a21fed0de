/*
 * Mutable topic holder with a settable, non-null id and name.
 */
package com.jaltavan.audiojoy.model

class TopicModel {
    var topicId: Long = 0
    var topicName: String = ""
}
