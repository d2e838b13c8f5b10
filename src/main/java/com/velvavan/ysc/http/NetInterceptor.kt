package com.velvavan.ysc.http

import okhttp3.Interceptor
import okhttp3.Response

class NetInterceptor : Interceptor {

    /**
     * Rebuilds every request with builder.addHeader("Connection", "close") applied before passing it on.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val builder = request.newBuilder()
        builder.addHeader("Connection", "close")
        request = builder.build()
        return chain.proceed(request)
    }
}
