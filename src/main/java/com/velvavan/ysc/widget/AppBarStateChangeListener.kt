package com.velvavan.ysc.widget

import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

/**
 * Reports when the app bar becomes fully expanded, fully collapsed, or in between (IDLE).
 */
abstract class AppBarStateChangeListener : AppBarLayout.OnOffsetChangedListener {

    enum class State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    private var currentState = State.IDLE

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        val state = when {
            verticalOffset == 0 -> State.EXPANDED
            abs(verticalOffset) >= (appBarLayout?.totalScrollRange ?: 0) -> State.COLLAPSED
            else -> State.IDLE
        }
        // Called only on a change, not for every pixel scrolled.
        if (state != currentState) {
            currentState = state
            onStateChanged(appBarLayout, state)
        }
    }

    abstract fun onStateChanged(appBarLayout: AppBarLayout?, state: State?)
}
