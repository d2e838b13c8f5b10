package com.velvavan.ysc.common

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast

import com.velvavan.ysc.R

/**
 * Toasts in the app's own look. Callable from any thread: the toast is shown on the main thread.
 */
object ToastUtil {
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * A null context or an empty message shows nothing.
     */
    fun showShortToast(context: Context?, msg: String?) {
        show(context ?: return, msg, Toast.LENGTH_SHORT)
    }

    fun showLongToast(context: Context, msg: String) {
        show(context, msg, Toast.LENGTH_LONG)
    }

    private fun show(context: Context, msg: String?, duration: Int) {
        if (msg.isNullOrEmpty()) return
        // The application context, so a toast posted late does not hold a closed screen.
        val appContext = context.applicationContext ?: context
        if (Looper.myLooper() == Looper.getMainLooper()) {
            make(appContext, msg, duration)
        } else {
            mainHandler.post { make(appContext, msg, duration) }
        }
    }

    @Suppress("DEPRECATION")
    private fun make(context: Context, msg: String, duration: Int) {
        val view = LayoutInflater.from(context).inflate(R.layout.toast_common, null)
        view.findViewById<TextView>(R.id.tv_toast).text = msg
        Toast(context).apply {
            this.duration = duration
            this.view = view
        }.show()
    }
}
