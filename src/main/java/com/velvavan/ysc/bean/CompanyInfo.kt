/*
 * Holds an issuer's id, name, description, logo and big image, and every field may be null.
 */
package com.velvavan.ysc.bean

import java.io.Serializable

data class CompanyInfo(
    var id: Long?,//	拥有者ID（即藏品发行方ID）
    var name: String?,//	拥有者名字
    var description: String?,
    var logo: String?,
    var big_img: String?
) : Serializable
