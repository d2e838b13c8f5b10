/*
 * A MutableLiveData that hands each set value to at most one observer. setValue raises a shared
 * pending flag, and each wrapped observer clears it with compareAndSet before forwarding. Only the
 * first observer reached receives the value, and an observer that subscribes later gets nothing
 * until the next set.
 */
package com.fendato.hx.base.vm

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 每次 set 的值只分发一次的 LiveData
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {
    companion object {
        private const val TAG = "SingleLiveEvent"
    }

    private val pending = AtomicBoolean(false)

    enum class LoadState{
        //加载中
        LOADING,
        //成功
        SUCCESS,
        //数据为空
        EMPTY,
        //加载出错
        ERROR,
        //网络有问题
        NO_NETWORK,
        //加载更多结束
        LOAD_MORE_END,
        //结束
        END
    }


    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) { //真正的value set时，判断是否需要分发给下游，
        super.observe(owner, Observer<T> { t ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }

    @MainThread
    override fun setValue(t: T?) {
        // The flag must be raised before super.setValue, because the super call dispatches
        // straight away to active observers, which test the flag.
        pending.set(true)
        super.setValue(t)
    }

    @MainThread
    fun clear() {
        setValue(null)
    }

}
