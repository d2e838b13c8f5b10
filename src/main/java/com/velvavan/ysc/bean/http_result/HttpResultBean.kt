/*
 * Declares an empty class with no properties, constructor parameters or methods.
 */
package com.velvavan.ysc.bean.http_result

class HttpResultBean {
}
