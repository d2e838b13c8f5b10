/*
 * Pairs an integer platform code with a version string; both are required.
 */
package com.velvavan.ysc.bean.http_request

data class RequestUpdate(
        var platform: Int,
        var version: String
) {
}
