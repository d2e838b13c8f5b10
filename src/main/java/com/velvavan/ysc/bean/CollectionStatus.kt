/*
 * Status codes 0 to 2; collectionStatusStr gives each code's label by its index.
 */
package com.velvavan.ysc.bean

/**
 * 首页类型：0：未上架； 1：抢购中（开售未结束）； 2：已售罄（售罄或结束）
 */
object CollectionStatus {
    val collectionStatusStr = listOf("未上架", "抢购中", "售罄")
    val NOT_LISTED = 0
    val ON_SALE = 1
    val SOLD_OUT = 2
}
