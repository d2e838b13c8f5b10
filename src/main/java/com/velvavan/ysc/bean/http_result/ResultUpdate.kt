/*
 * Holds an update-check response as five mutable fields, editable after parsing.
 */
package com.velvavan.ysc.bean.http_result

data class ResultUpdate(var need_update: Int,
                        var latest_version: String,
                        var remark: String,
                        var jump_type: String,
                        var jump_action: String)
