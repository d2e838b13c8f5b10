/*
 * A ViewModelProvider.Factory that ignores the requested class and returns whatever the supplied
 * lambda builds, cast unchecked to the requested type.
 */
package com.fendato.hx.base.vm.check_thread

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * 类型安全的 vm 工厂
 */
@PublishedApi
internal class TypeSafeViewModelFactory<VM : ViewModel>(private val factory: () -> VM) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = factory() as T
}
