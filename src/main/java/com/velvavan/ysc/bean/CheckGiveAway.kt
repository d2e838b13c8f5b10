/*
 * Int codes 0, 1 and 2 for the in-progress, success and failure states.
 */
package com.velvavan.ysc.bean

object CheckGiveAway {
    const val ING=0
    const val SUCCESS=1
    const val FAIL=2
}
