/*
 * Response envelope where code 0 or 200 means success; otherwise both data accessors throw
 * ApiException with msg and code.
 */
package com.velvavan.ysc.http

import java.io.Serializable

class ApiResponse<T>(
) : Serializable {
    var code = 0
    var msg = ""
    private var data: T? = null

    fun data(): T {
        return if (code == 0 || code == 200) {
            data!!
        } else throw ApiException(msg, code)
    }

    fun data(clazz: Class<T>): T {
        if (code == 0 || code == 200) {
            if(data == null) {
                // Lazily fills a null payload with a no-arg instance and keeps it.
                data = clazz.newInstance()
            }
            return data!!
        } else throw ApiException(msg, code)
    }
}
