/*
 * Holds one integer unread message count as its only property.
 */
package com.velvavan.ysc.bean.http_result

data class ResultUnreadMessageCount(
        var unread_message_count: Int
)
