/*
 * Serializable image record tied to a product, with its URL, width and height.
 */
package com.velvavan.ysc.bean

import java.io.Serializable

data class ImageItem(var id:Long?, var product_id:Long?, var url: String?, var width: Int, var height: Int):
    Serializable
