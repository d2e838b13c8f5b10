/*
 * Holds paging data: the current page, the page size and the total count.
 */
package com.velvavan.ysc.bean

data class PageBean(var page:Int, var page_size:Int, var total:Int) {
}
