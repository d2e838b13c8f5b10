/*
 * Holds an optional banner in index_pop_up, which is null when none is set.
 */
package com.velvavan.ysc.bean

class PopupConfig {
    var index_pop_up: BannerBean? = null
}
