package com.velvavan.ysc.base.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.fendato.hx.base.vm.SingleLiveEvent
import com.velvavan.ysc.http.ApiException

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

open class BaseViewModel : ViewModel() {

    /**
     * LOADING while a launch runs, then SUCCESS or ERROR.
     */
    val viewState = MutableLiveData<SingleLiveEvent.LoadState>()

    /**
     * Set by the list view models: EMPTY, SUCCESS or LOAD_MORE_END.
     */
    val recyclerViewState = MutableLiveData<SingleLiveEvent.LoadState>()

    /**
     * True while a launchList block runs, false once it ends, also after a failure.
     */
    val refresh = MutableLiveData<Boolean>()

    /**
     * Failures of launches that have no onError of their own.
     */
    val errorLiveData = MutableLiveData<ApiException>()

    fun <T> launch(block: suspend CoroutineScope.() -> T): Job =
        launch(block) { errorLiveData.value = it }

    /**
     * Runs block on the main thread in viewModelScope. Any failure goes to onError, a failure that
     * is not an ApiException as one with code -1, so none crashes the app.
     */
    fun <T> launch(block: suspend CoroutineScope.() -> T, onError: (ApiException) -> Unit): Job =
        viewModelScope.launch {
            viewState.value = SingleLiveEvent.LoadState.LOADING
            try {
                block()
                viewState.value = SingleLiveEvent.LoadState.SUCCESS
            } catch (e: CancellationException) {
                // The view model was cleared; nobody is left to tell.
                throw e
            } catch (e: Throwable) {
                viewState.value = SingleLiveEvent.LoadState.ERROR
                onError(e as? ApiException ?: ApiException(e.message ?: e.toString(), -1))
            }
        }

    fun <T> launchList(block: suspend CoroutineScope.() -> T): Job = launch({
        refresh.value = true
        try {
            block()
        } finally {
            refresh.value = false
        }
    })
}
