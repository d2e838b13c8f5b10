package com.velvavan.ysc.bean.http_request

/**
 * Empty class; this file's only shared value is the page size below.
 */
class RequestBean{

}
/**
 * Private, so callers read it only through getPageSize.
 */
private const val pageSize:Int = 10
/**
 * Always returns 10.
 */
fun getPageSize():Int{
    return pageSize
}
