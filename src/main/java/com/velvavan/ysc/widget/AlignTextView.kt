package com.velvavan.ysc.widget

import android.content.Context
import android.util.AttributeSet

/**
 * A TextView whose lines are spread to both edges (the align-text-view library's view; its
 * `align` attribute picks how the last line sits).
 */
class AlignTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    me.codeboy.android.aligntextview.AlignTextView(context, attrs)
