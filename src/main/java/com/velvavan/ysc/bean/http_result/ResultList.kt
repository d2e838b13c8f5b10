/*
 * Bundles a mutable list of items of any type T with one PageBean pager.
 */
package com.velvavan.ysc.bean.http_result

import com.velvavan.ysc.bean.PageBean

data class ResultList<T>(
        var items: MutableList<T>,
        var pager: PageBean
) {
}
