/*
 * Shared string keys and two integer codes, each a compile-time constant inlined at use sites.
 */
package com.velvavan.ysc.common

object Const {
    const val TOGGLE_MAIN = "TOGGLE_MAIN"
    const val COLLECTION_ORDER_ID = "COLLECTION_ORDER_ID"
    const val COLLECTION_ID = "COLLECTION_ID"

    const val MY_COLLECTION_DATA = "MY_COLLECTION_DATA"

    const val ZFB_PAY = 1
    const val WX_PAY = 2
}
