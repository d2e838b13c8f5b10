/*
 * Fetches configuration through ExpandUtils.withIO inside a launched coroutine and saves it to
 * MMKVConstant.config; a null result clears the stored config because that setter removes the key
 * on null.
 */
package com.velvavan.ysc.view

import com.velvavan.ysc.base.vm.BaseViewModel
import com.velvavan.ysc.bean.ConfigBean
import com.velvavan.ysc.http.HttpMethods
import com.velvavan.ysc.utils.ExpandUtils
import com.velvavan.ysc.utils.mmkv.MMKVConstant

class StartPageVm : BaseViewModel(){

    fun getConfig(){
        launch{
            MMKVConstant.getInstance().config = httpGetConfig()
        }
    }

    //获取配置信息
    suspend fun httpGetConfig(): ConfigBean? {
        return ExpandUtils.withIO {
            val apiService = HttpMethods.getInstance().apiService
            apiService.getConfig().data()
        }
    }
}
