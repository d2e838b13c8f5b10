/*
 * A message-center entry with ids, type, read flag, title, text, time and a URL.
 */
package com.velvavan.ysc.view.user.bean

class  MsgCenterBean(
    var id:Long=0,
    var type:Int=0,
    var user_id:Long=0,
    var is_read:Int=0, //0-未读,1-已读
    var title:String,
    var message:String,
    var create_time:String,
    var clickUrl:String
)
