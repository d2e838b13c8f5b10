/*
 * Exposes app-wide persisted values as properties backed by MmkvStore, each keyed by one of the
 * companion constants. Nothing is cached: every getter reads the store and every setter or set
 * method writes it at once, so a value written anywhere is seen on the next read. Objects and
 * lists are stored as JSON through GsonUtils, and assigning null removes the key instead of
 * storing an empty value. getInstance returns one lazily created shared instance.
 */
package com.velvavan.ysc.utils.mmkv

import com.velvavan.ysc.bean.ConfigBean
import com.velvavan.ysc.bean.UserInfo
import com.velvavan.ysc.utils.GsonUtils
import storage.MmkvStore

class MMKVConstant {

    companion object {
        private val shared: MMKVConstant by lazy { MMKVConstant() }
        fun getInstance() = shared

        const val HEADER_TOKEN = "header_token"
        const val USER_INFO = "user_info"
        const val DOWN_QRCODE_URL = "DOWN_QRCODE_URL"
        const val COLLECTION_LOCAL_CALENDAR = "COLLECTION_LOCAL_CALENDAR"
        const val DEVICE_ID = "device_id"
        const val IS_AGREE_PRIVACY = "IS_AGREE_PRIVACY"
        const val CONFIG_DATA_BEAN = "config_data_bean"
        const val CONFIG = "CONFIG"
    }

    /**
     * 设备id
     */
    var deviceId: String?
        get() = MmkvStore.getString(DEVICE_ID)
        set(value) {
            MmkvStore.putString(DEVICE_ID, value)
        }
    /**
     * 配置信息
     */
    var config: ConfigBean?
        get() {
            // A missing key returns null before Gson is called; otherwise the stored JSON is
            // parsed into a ConfigBean again on each read.
            val json = MmkvStore.getString(CONFIG) ?: return null
            return GsonUtils.fromJson(json, ConfigBean::class.java)
        }
        set(value) {
            if (value == null) {
                MmkvStore.remove(CONFIG)
            } else {
                val json = GsonUtils.toJson(value)
                MmkvStore.putString(CONFIG, json)
            }
        }

    var downQrCode: String?
        get() = MmkvStore.getString(DOWN_QRCODE_URL)
        set(value) {
            MmkvStore.putString(DOWN_QRCODE_URL, value)
        }

    /**
     * Nullable, so callers compare with == true; StartPageActivity treats anything but true as not
     * yet agreed.
     */
    val agreePrivacy: Boolean?
        get() = MmkvStore.getBoolean(IS_AGREE_PRIVACY)

    fun setAgreePrivacy(agree: Boolean) {
        MmkvStore.putBoolean(IS_AGREE_PRIVACY, agree)
    }

    /**
     * 用户token
     */
    val token: String?
        get() = MmkvStore.getString(HEADER_TOKEN)

    fun setToken(token: String) {
        MmkvStore.putString(HEADER_TOKEN, token)
    }
    /**
     * 用户信息
     */
    var userInfo: UserInfo?
        get() {
            val json = MmkvStore.getString(USER_INFO) ?: return null
            return GsonUtils.fromJson(json, UserInfo::class.java)
        }
        set(value) {
            if (value == null) {
                MmkvStore.remove(USER_INFO)
            } else {
                val json = GsonUtils.toJson(value)
                MmkvStore.putString(USER_INFO, json)
            }
        }
    /**
     * 收藏的本地日历
     */
    val collectionLocalCalendar: List<Long>
        get() {
            val json = MmkvStore.getString(COLLECTION_LOCAL_CALENDAR)
            // Null or empty JSON gives an empty list; otherwise the text is parsed as a Long
            // array, so "[3,7]" becomes [3, 7].
            if (json.isNullOrEmpty()) {
                return ArrayList()
            }
            return GsonUtils.fromJson(
                json, Array<Long>::class.java
            ).toList()
        }

    fun setCollectionLocalCalendar(list: List<Long>?) {
        if (list == null) {
            MmkvStore.remove(COLLECTION_LOCAL_CALENDAR)
        } else {
            val json = GsonUtils.toJson(list)
            MmkvStore.putString(COLLECTION_LOCAL_CALENDAR, json)
        }
    }
}
