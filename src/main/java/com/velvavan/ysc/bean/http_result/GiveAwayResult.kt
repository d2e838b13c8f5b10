/*
 * Holds a recipient user id and an integer status whose values are not interpreted here.
 */
package com.velvavan.ysc.bean.http_result

data class GiveAwayResult(
        var to_user_id: Long,
        var status: Int
) {
}
