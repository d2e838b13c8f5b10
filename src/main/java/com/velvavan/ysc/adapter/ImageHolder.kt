/*
 * Holds one banner page, whose root view must be an ImageView or the cast in init throws.
 */
package com.velvavan.ysc.adapter

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

class ImageHolder(view: View) : RecyclerView.ViewHolder(view) {
    var imageView: ImageView

    init {
        imageView = view as ImageView
    }
}
