/*
 * Event name strings, each equal to its own property name.
 */
package com.velvavan.ysc.common

object EventBusKey {
    val LOGIN_SUCCESS = "LOGIN_SUCCESS"
    val LOGOUT_SUCCESS = "LOGOUT_SUCCESS"
    /**
     * Declared var, so it can be reassigned at runtime.
     */
    var DEREGISTER = "DEREGISTER"
    val VER_NAME_SUCCESS = "VER_NAME_SUCCESS"
    val UPDATE_USER_INFO = "UPDATE_USER_INFO"
    val GIVE_AWAY_SUCCESS = "GIVE_AWAY_SUCCESS"
    val PAY_SUCCESS = "PAY_SUCCESS"
}
