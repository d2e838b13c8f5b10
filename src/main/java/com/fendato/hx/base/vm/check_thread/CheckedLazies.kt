package com.fendato.hx.base.vm.check_thread

import kotlin.Lazy

/**
 * Sentinel checked with ===, so no value a caller stores can match it.
 */
val UNINITIALIZED_VALUE = Any()

const val NOT_INITIALIZED_MESSAGE = "Lazy value not initialized yet."

/**
 *
 *读观察
 */
fun <T> lazyWithReadCheck(
    readChecker: () -> Unit,
    initializer: () -> T
): Lazy<T> {
    return CheckedLazy(initializer, readChecker)
}

/**
 *  无检查
 */
fun <T> lazyNoReadCheck(initializer: () -> T): Lazy<T> {
    return CheckedLazy(initializer, ReadChecks.noCheck)
}

/**
 *首次
 */
fun <T> lazyWithFirstAccessCheck(initializer: () -> T): Lazy<T> {
    // ReadChecks.firstAccess is passed as firstAccessCheck, so it runs on the first read only.
    return CheckedLazy(initializer, ReadChecks.noCheck, ReadChecks.firstAccess)
}
