/*
 * Holds one give-away record as mutable strings plus an integer status, with data-class equality
 * and copying.
 */
package com.velvavan.ysc.view.collection.give_away

data class GiveAwayRecordBean(var img:String,var name:String,var adress:String,var statusStr:String,var status:Int,var giveUpObj:String,var giveUpTime:String){
}
