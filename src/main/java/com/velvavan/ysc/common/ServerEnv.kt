/*
 * Two server environments with integer values; isDevelop is true only for DEVELOPMENT.
 */
package com.velvavan.ysc.common

/**
 * 服务器环境标识
 */
enum class ServerEnv(val value: Int) {
    DEVELOPMENT(1), PRODUCT(2);

    val isDevelop: Boolean
        get() = this == DEVELOPMENT
}
