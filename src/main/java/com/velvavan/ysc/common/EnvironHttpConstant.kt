package com.velvavan.ysc.common

class EnvironHttpConstant {
    companion object {
        /**
         * Lazy singleton; Kotlin's default lazy is synchronized, so one instance is created.
         */
        val instance: EnvironHttpConstant by lazy { EnvironHttpConstant() }
    }

    private val developHost = "http://test-api.backend.example"  //测试环境
    private val productHost = "https://api.backend.example"  //正式环境

    /**
     * Chosen once per instance; the system property ysc.baseUrl (the backend stand-in on this machine)
     * comes first, else, with Config as shown, this is productHost.
     */
    val baseUrl = System.getProperty("ysc.baseUrl") ?: if (Config.serverEnv.isDevelop) developHost else productHost

}
