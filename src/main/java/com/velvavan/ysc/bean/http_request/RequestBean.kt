package com.velvavan.ysc.bean.http_request

/**
 * Empty class; this file's only shared value is the page size below.
 */
class RequestBean{

}
/**
 * Callers read it directly; getPageSize returns the same value.
 */
const val pageSize:Int = 10
/**
 * Always returns 10.
 */
fun getPageSize():Int{
    return pageSize
}
