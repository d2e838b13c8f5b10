package com.velvavan.ysc.common

object Config {
    // Falls back to PRODUCT unless the selected environment's value is PRODUCT's
    val serverEnv = run {
        // DEVELOPMENT's value is 1, so as declared serverEnv evaluates to PRODUCT.
        val develop = ServerEnv.DEVELOPMENT
        if (develop.value == ServerEnv.PRODUCT.value) develop else ServerEnv.PRODUCT
    }
}
