/*
 * Serializable data holder for a nullable name, collection URL and QR code.
 */
package com.velvavan.ysc.widget.dialog

import java.io.Serializable

data class ShareBean(var name:String?, var collectionUrl:String?, var qrCode:String?):Serializable
