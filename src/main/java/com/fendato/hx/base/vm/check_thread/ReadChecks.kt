package com.fendato.hx.base.vm.check_thread

import android.os.Looper

/**
 * Read checks for CheckedLazy: each runs when the lazy value is read.
 */
object ReadChecks {

    /**
     * Reads from any thread.
     */
    val noCheck: (() -> Unit)? = null

    /**
     * Reads only on the main thread, where view models and views may be created.
     */
    val firstAccess: (() -> Unit)? = {
        check(Looper.myLooper() == Looper.getMainLooper()) {
            "Read on ${Thread.currentThread().name}; this value is read on the main thread only"
        }
    }
}
