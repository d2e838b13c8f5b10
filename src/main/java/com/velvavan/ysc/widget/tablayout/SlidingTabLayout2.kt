/*
 * The pager's callback writes the swipe position into currentTab and currentOffset, and
 * scrollToCurrentTab and onDraw read only those two fields, so the indicator and the scroll follow
 * the finger. updateTabStyles instead reads the pager's currentItem, so title colours and sizes
 * change only when a page is selected. Setters called before setViewPager only store their values,
 * which updateTabStyles applies once the tabs exist.
 */
package com.velvavan.ysc.widget.tablayout

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewpager2.widget.ViewPager2

import com.velvavan.ysc.R

/**
 * A row of tab titles over a ViewPager2 with an indicator under the current one. Titles come from
 * the pager's SlidingAdapter; a tap selects its page and a swipe moves the indicator along. The
 * setters take dp (sizes) and sp (text), the tl_* attributes dimensions.
 */
class SlidingTabLayout2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    HorizontalScrollView(context, attrs) {

    /**
     * Holds one TextView per page and is the only child of the scroll view; isFillViewport
     * stretches it to at least the view's width.
     */
    private val tabsContainer = LinearLayout(context)
    /**
     * Null until setViewPager; kept so that a later call can unregister the callback from the old
     * pager.
     */
    private var viewPager: ViewPager2? = null

    // The page the indicator starts from and how far (0 to 1) it has moved toward the next one.
    private var currentTab = 0
    private var currentOffset = 0f

    /**
     * Reused by every onDraw, which sets its colour from indicatorColor each time, so
     * setIndicatorColor shows on the next frame.
     */
    private val indicatorPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val indicatorRect = RectF()

    private var indicatorColor: Int

    /**
     * Zero or less makes the indicator as wide as its tab.
     */
    private var indicatorWidth: Float
    private var indicatorHeight: Float
    private var indicatorCornerRadius: Float
    private var tabPadding: Float
    private var textSelectColor: Int
    private var textUnselectColor: Int
    private var textSize: Float
    private var textSelectSize: Float

    /**
     * During a swipe position is the left one of the two visible pages and positionOffset runs
     * from 0 to 1; halfway from page 1 to page 2 gives position 1 and offset 0.5.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            currentTab = position
            currentOffset = positionOffset
            scrollToCurrentTab()
            invalidate()
        }

        override fun onPageSelected(position: Int) {
            updateTabStyles()
        }
    }

    init {
        isFillViewport = true
        isHorizontalScrollBarEnabled = false
        // A ViewGroup skips onDraw by default; without this the indicator would never be drawn.
        setWillNotDraw(false)
        addView(tabsContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        val a = context.obtainStyledAttributes(attrs, R.styleable.slidingTabLayoutAttrs)
        indicatorColor = a.getColor(R.styleable.SlidingTabLayout_tl_indicator_color, Color.WHITE)
        // -1 by default, so without tl_indicator_width the indicator takes its tab's width.
        indicatorWidth = a.getDimension(R.styleable.SlidingTabLayout_tl_indicator_width, -1f)
        indicatorHeight = a.getDimension(R.styleable.SlidingTabLayout_tl_indicator_height, dp(2f))
        indicatorCornerRadius = a.getDimension(R.styleable.SlidingTabLayout_tl_indicator_corner_radius, 0f)
        tabPadding = a.getDimension(R.styleable.SlidingTabLayout_tl_tab_padding, dp(20f))
        textSelectColor = a.getColor(R.styleable.SlidingTabLayout_tl_textSelectColor, Color.WHITE)
        textUnselectColor = a.getColor(R.styleable.SlidingTabLayout_tl_textUnselectColor, Color.parseColor("#AAFFFFFF"))
        textSize = a.getDimension(R.styleable.SlidingTabLayout_tl_textsize, sp(14f))
        // The selected size starts equal to the normal one; only setTextsize makes them differ.
        textSelectSize = textSize
        a.recycle()
    }

    /**
     * Shows one tab per page of viewPager, whose adapter must already be set.
     */
    fun setViewPager(viewPager: ViewPager2) {
        // Unregistering first stops an earlier pager from still moving this indicator.
        this.viewPager?.unregisterOnPageChangeCallback(pageChangeCallback)
        this.viewPager = viewPager
        viewPager.registerOnPageChangeCallback(pageChangeCallback)
        currentTab = viewPager.currentItem
        currentOffset = 0f

        val adapter = viewPager.adapter
        tabsContainer.removeAllViews()
        // An adapter that is not a SlidingAdapter still gets one tab per item, with empty titles;
        // no adapter gives no tabs.
        for (position in 0 until (adapter?.itemCount ?: 0)) {
            val tab = TextView(context)
            tab.gravity = Gravity.CENTER
            tab.text = (adapter as? SlidingAdapter)?.getPageTitle(position) ?: ""
            // Each tab captures its own position, so tapping the third sets currentItem to 2, and
            // the pager's callbacks then move the indicator and restyle the titles.
            tab.setOnClickListener { viewPager.currentItem = position }
            tabsContainer.addView(
                tab,
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
        }
        updateTabStyles()
    }

    fun setIndicatorWidth(indicatorWidth: Float) {
        // Stored in pixels; 0 or less brings back tab-wide indicators.
        this.indicatorWidth = dp(indicatorWidth)
        invalidate()
    }

    fun setIndicatorHeight(indicatorHeight: Float) {
        this.indicatorHeight = dp(indicatorHeight)
        invalidate()
    }

    fun setIndicatorCornerRadius(indicatorCornerRadius: Float) {
        this.indicatorCornerRadius = dp(indicatorCornerRadius)
        invalidate()
    }

    fun setIndicatorColor(indicatorColor: Int) {
        this.indicatorColor = indicatorColor
        invalidate()
    }

    /**
     * Space left and right of each title.
     */
    fun setTabPadding(tabPadding: Float) {
        this.tabPadding = dp(tabPadding)
        updateTabStyles()
    }

    fun setTextSelectColor(textSelectColor: Int) {
        this.textSelectColor = textSelectColor
        updateTabStyles()
    }

    fun setTextUnselectColor(textUnselectColor: Int) {
        this.textUnselectColor = textUnselectColor
        updateTabStyles()
    }

    /**
     * Title sizes of the other tabs and of the selected one.
     */
    fun setTextsize(textSize: Float, textSelectSize: Float) {
        this.textSize = sp(textSize)
        this.textSelectSize = sp(textSelectSize)
        updateTabStyles()
    }

    private fun updateTabStyles() {
        // Without a pager the first tab counts as selected.
        val selected = viewPager?.currentItem ?: 0
        for (i in 0 until tabsContainer.childCount) {
            val tab = tabsContainer.getChildAt(i) as TextView
            // Padding is cut to whole pixels: 20dp at density 2.625 is 52.5, so 52.
            tab.setPadding(tabPadding.toInt(), 0, tabPadding.toInt(), 0)
            tab.setTextColor(if (i == selected) textSelectColor else textUnselectColor)
            // Sizes are already pixels, so they are set with COMPLEX_UNIT_PX to avoid a second
            // conversion.
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, if (i == selected) textSelectSize else textSize)
        }
        invalidate()
    }

    /**
     * Scrolls so that the current tab, as far as the swipe has moved, sits in the middle.
     */
    private fun scrollToCurrentTab() {
        // Past the last tab, or before any tab exists, there is nothing to scroll to.
        val tab = tabsContainer.getChildAt(currentTab) ?: return
        val left = tab.left + (currentOffset * tab.width).toInt()
        // A tab at left 300 and 200 wide, offset 0.5, in a 1080-wide view: left becomes 400 and
        // the target 400 - 440 = -40, which the scroll view clamps to 0.
        scrollTo(left - (width - tab.width) / 2, 0)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val tab = tabsContainer.getChildAt(currentTab) ?: return
        var left = tab.left.toFloat()
        var right = tab.right.toFloat()
        // Mid-swipe the indicator lies between this tab and the next.
        val next = tabsContainer.getChildAt(currentTab + 1)
        // On the last page there is no next tab, so the indicator stays under it.
        if (next != null && currentOffset > 0f) {
            left += currentOffset * (next.left - tab.left)
            right += currentOffset * (next.right - tab.right)
        }
        // Tab bounds are relative to the container, so the container's own left inside this view
        // is added.
        val center = tabsContainer.left + (left + right) / 2
        // Tabs at 0..200 and 200..360 with offset 0.25 give left 50 and right 240, so center 145
        // and, with no fixed width, an indicator 190 wide.
        val halfWidth = (if (indicatorWidth > 0) indicatorWidth else right - left) / 2
        // The indicator sits on the bottom edge, indicatorHeight tall.
        indicatorRect.set(center - halfWidth, height - indicatorHeight, center + halfWidth, height.toFloat())
        indicatorPaint.color = indicatorColor
        canvas.drawRoundRect(indicatorRect, indicatorCornerRadius, indicatorCornerRadius, indicatorPaint)
    }

    private fun dp(value: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics)

    private fun sp(value: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, resources.displayMetrics)
}
