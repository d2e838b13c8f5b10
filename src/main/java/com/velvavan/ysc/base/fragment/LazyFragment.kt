package com.velvavan.ysc.base.fragment

import androidx.fragment.app.Fragment

/**
 * Runs lazyInit once per view, on the first resume after the view is created. ViewPager2 resumes
 * only the page on screen, so pages load when they are first shown.
 */
abstract class LazyFragment : Fragment() {

    private var lazyInitDone = false

    abstract fun lazyInit()

    override fun onResume() {
        super.onResume()
        if (!lazyInitDone && view != null) {
            lazyInitDone = true
            lazyInit()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A new view needs its own setup.
        lazyInitDone = false
    }
}
