/*
 * A Lazy that runs a check hook on every read. The first read runs firstAccessCheck if it is
 * present, otherwise readCheck, and then builds the value and drops both the initializer and
 * firstAccessCheck. Later reads run only readCheck.
 */
package com.fendato.hx.base.vm.check_thread

import kotlin.Lazy

//可被观察线程的 Lazy
class CheckedLazy<T>(
    initializer: () -> T,
    private val readCheck: (() -> Unit)? = null,
    private var firstAccessCheck: (() -> Unit)? = null
) : Lazy<T> {

    private var initializer: (() -> T)? = initializer
    private var _value: Any? = UNINITIALIZED_VALUE

    @Suppress("UNCHECKED_CAST")
    override val value: T
        get() {
            // The comparison is by identity against the shared sentinel, so a null result still
            // counts as initialized and is not rebuilt.
            if (_value === UNINITIALIZED_VALUE) {
                //只有可读才可初始化
                firstAccessCheck?.invoke() ?: readCheck?.invoke()
                _value =
                    initializer!!()
                firstAccessCheck = null
                initializer = null
            } else {
                readCheck?.invoke()
            }
            return _value as T
        }

    override fun isInitialized(): Boolean = _value !==
            UNINITIALIZED_VALUE

    override fun toString(): String =
        if (isInitialized()) value.toString() else "Lazy value not initialized yet."

}
