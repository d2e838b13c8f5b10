/*
 * Groups config sections; only global_config starts non-null, as a fresh GlobalConfig.
 */
package com.velvavan.ysc.bean

class ConfigBean {
    var index_banner: List<BannerBean>? = null
    var h5_configs: BannerConfig? = null
    var popup_config: PopupConfig? = null
    var invite_avatars: MutableList<String>? = null
    var global_config = GlobalConfig()
}
