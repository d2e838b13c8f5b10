/*
 * Groups a list of CollectionItem entries with the PageBean that describes their page.
 */
package com.velvavan.ysc.bean

data class ResultMainList(
    var items: List<CollectionItem>,
    var pager: PageBean
)
