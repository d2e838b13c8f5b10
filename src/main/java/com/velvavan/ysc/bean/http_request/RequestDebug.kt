/*
 * Open class, so subclasses inherit the mutable is_test flag, which stays null until set.
 */
package com.velvavan.ysc.bean.http_request

open class RequestDebug {
    var is_test:Int?=null
}
