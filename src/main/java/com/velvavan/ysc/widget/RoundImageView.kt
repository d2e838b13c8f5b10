package com.velvavan.ysc.widget

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider

import androidx.appcompat.widget.AppCompatImageView

import com.velvavan.ysc.R

/**
 * An ImageView clipped to rounded corners of android:radius (8dp when not given).
 */
class RoundImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    private val radius: Float

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.roundImageViewAttrs)
        radius = a.getDimension(
            R.styleable.RoundImageView_android_radius, 8 * resources.displayMetrics.density
        )
        a.recycle()
        // The outline clips whatever is drawn, so the image loaded later is rounded too.
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, radius)
            }
        }
        clipToOutline = true
    }
}
