/*
 * Wraps one mutable url string; equality compares just that url.
 */
package com.velvavan.ysc.bean.http_result

data class ResultUrl(var url: String)
