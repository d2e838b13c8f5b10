/*
 * Exposes cacheInfo as observable Boolean state; syncClientId starts a coroutine through
 * BaseViewModel's launch, and loadCacheInfo wraps its work in ExpandUtils.withIO.
 */
package com.fendato.hx.base.vm

import androidx.lifecycle.MutableLiveData
import com.velvavan.ysc.base.vm.BaseViewModel
import com.velvavan.ysc.utils.ExpandUtils

class GetCacheInfoVm : BaseViewModel() {
    var cacheInfo = MutableLiveData<Boolean>()

    fun syncClientId(gtClientId: String) {
        launch {

        }
    }

    private suspend fun loadCacheInfo(pushClientId: String) {

        ExpandUtils.withIO {

        }


    }

}
