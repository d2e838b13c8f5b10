package com.velvavan.ysc.utils

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.os.SystemClock
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import com.chad.library.adapter.base.listener.OnItemClickListener

object ViewUtils {

    private const val DEFAULT_INTERVAL = 1000L

    /**
     * Last accepted click of all listeners throttled with isGlobal.
     */
    private var globalLastClick = Long.MIN_VALUE

    fun dip2px(context: Context, dpValue: Float): Int =
        (dpValue * context.resources.displayMetrics.density + 0.5f).toInt()

    /**
     * The face prices are shown in; setting typeface to null restores the default.
     */
    fun setMoneyFont(textView: TextView) {
        textView.typeface = Typeface.create("sans-serif-condensed", Typeface.BOLD)
    }

    fun hideSoftKeyboard(activity: Activity, view: View) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun setOnClickListener(views: List<View>, listener: View.OnClickListener) {
        views.forEach { it.setOnClickListener(listener) }
    }

    /**
     * Drops a click that comes within interval ms of the last one let through; with isGlobal the
     * last one is that of any listener throttled with isGlobal.
     */
    fun throttle(
        listener: View.OnClickListener,
        interval: Long = DEFAULT_INTERVAL,
        isGlobal: Boolean = false
    ): View.OnClickListener {
        val gate = Gate(interval, isGlobal)
        return View.OnClickListener { if (gate.pass()) listener.onClick(it) }
    }

    /**
     * The form for a lambda, which Kotlin could otherwise turn into either listener.
     */
    fun throttle(
        onClick: (View?) -> Unit,
        interval: Long = DEFAULT_INTERVAL,
        isGlobal: Boolean = false
    ): View.OnClickListener = throttle(View.OnClickListener(onClick), interval, isGlobal)

    fun throttle(listener: OnItemClickListener, interval: Long, isGlobal: Boolean): OnItemClickListener {
        val gate = Gate(interval, isGlobal)
        return OnItemClickListener { adapter, view, position ->
            if (gate.pass()) listener.onItemClick(adapter, view, position)
        }
    }

    fun View.OnClickListener.throttle(interval: Long): View.OnClickListener =
        throttle(this, interval, false)

    fun OnItemClickListener.throttle(interval: Long): OnItemClickListener =
        throttle(this, interval, false)

    private class Gate(val interval: Long, val isGlobal: Boolean) {
        private var lastClick = Long.MIN_VALUE

        fun pass(): Boolean {
            val now = SystemClock.elapsedRealtime()
            val last = if (isGlobal) globalLastClick else lastClick
            // Written as now - interval so that the MIN_VALUE start cannot overflow.
            if (now - interval < last) return false
            if (isGlobal) globalLastClick = now else lastClick = now
            return true
        }
    }
}
