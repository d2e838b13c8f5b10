package storage

import com.tencent.mmkv.MMKV

/**
 * The key-value store behind MMKVConstant: MMKV's default instance, which App.onCreate
 * initialises.
 */
object MmkvStore {
    private val kv: MMKV
        get() = MMKV.defaultMMKV()

    fun getString(key: String): String? = kv.decodeString(key)

    /**
     * Null removes the key.
     */
    fun putString(key: String, value: String?) {
        if (value == null) kv.removeValueForKey(key) else kv.encode(key, value)
    }

    /**
     * Null when the key was never set.
     */
    fun getBoolean(key: String): Boolean? =
        if (kv.containsKey(key)) kv.decodeBool(key, false) else null

    fun putBoolean(key: String, value: Boolean) {
        kv.encode(key, value)
    }

    fun remove(key: String) {
        kv.removeValueForKey(key)
    }
}
