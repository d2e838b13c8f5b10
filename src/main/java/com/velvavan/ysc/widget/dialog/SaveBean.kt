/*
 * Serializable data holder pairing a nullable collection URL with a nullable address.
 */
package com.velvavan.ysc.widget.dialog

import java.io.Serializable

data class SaveBean(
    var collectionUrl:String?,
    var address:String?
) : Serializable
