package com.velvavan.ysc.bean

/**
 * Where the QR code sits on the share background, in pixels: its width and its top-left corner.
 */
class ShareActConfig {
    var width: Int? = null
    var x: Int? = null
    var y: Int? = null
}
