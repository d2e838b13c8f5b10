/*
 * Error carrying a server message and numeric code, thrown by ApiResponse.
 */
package com.velvavan.ysc.http

class ApiException(
    val errorMessage: String,
    val errorCode: Int
) : Throwable()
