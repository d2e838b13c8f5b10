/*
 * These extension functions hand out ViewModels as Lazy delegates, and each one defers the
 * ViewModelProvider lookup until the first read. Activity variants use the activity's store.
 * Fragment variants use either the fragment itself or, where they call activity!!, its host
 * activity. Factory variants pass a ViewModelProvider.Factory through, and initializer variants
 * wrap a lambda in TypeSafeViewModelFactory. Only componentViewModels and
 * activityViewModelsChecked use the first-access check; the rest use no read check.
 */
package com.fendato.hx.base.vm.check_thread

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.Lazy

/**
 * 产生于 activity 自身
 */
inline fun <reified T : ViewModel> ComponentActivity.componentViewModels(): Lazy<T> {
    return lazyWithFirstAccessCheck { ViewModelProvider(this).get(T::class.java) }
}

/**
 * 产生于 activity
 */
inline fun <reified VM : ViewModel> FragmentActivity.activityViewModelsWithFactory(factory: ViewModelProvider.Factory): Lazy<VM> {
    return lazyNoReadCheck { ViewModelProvider(this, factory).get(VM::class.java) }
}

/**
 * 产生于 activity
 */
inline fun <reified VM : ViewModel> FragmentActivity.activityViewModelsWithInitializer(noinline factory: () -> VM): Lazy<VM> {
    return lazyNoReadCheck {
        // The provider returns a stored instance for this class if one exists, so the lambda runs
        // only when the store has none yet.
        ViewModelProvider(this, TypeSafeViewModelFactory(factory)).get(
            VM::class.java
        )
    }
}

/**
 * 产生于 fragment，其中 viewModel 由工厂提供
 */
inline fun <reified VM : ViewModel> Fragment.fragmentViewModelsWithFactory(factory: ViewModelProvider.Factory): Lazy<VM> {
    return lazyNoReadCheck { ViewModelProvider(this, factory).get(VM::class.java) }
}

/**
 * 产生于 activity
 */
inline fun <reified VM : ViewModel> FragmentActivity.activityViewModels(): Lazy<VM> {
    return lazyNoReadCheck { ViewModelProvider(this).get(VM::class.java) }
}

/**
 * 产生于 fragment
 */
inline fun <reified VM : ViewModel> Fragment.fragmentViewModels(): Lazy<VM> {
    return lazyNoReadCheck { ViewModelProvider(this).get(VM::class.java) }
}

/**
 * 首次读时产生于 activity，检查
 */
inline fun <reified VM : ViewModel> FragmentActivity.activityViewModelsChecked(): Lazy<VM> {
    return lazyWithFirstAccessCheck { ViewModelProvider(this).get(VM::class.java) }
}

/**
 * 产生于 fragment 所在的 activity
 */
inline fun <reified VM : ViewModel> Fragment.fragmentViewModelsChecked(): Lazy<VM> {
    // The lookup happens at the first read, so activity!! throws there if the fragment is not
    // attached to an activity at that moment.
    return lazyNoReadCheck { ViewModelProvider(activity!!).get(VM::class.java) }
}

/**
 * 产生于 fragment 所在的 activity，其中 viewModel 由工厂提供
 */
inline fun <reified VM : ViewModel> Fragment.fragmentViewModelsWithFactoryChecked(factory: ViewModelProvider.Factory): Lazy<VM> {
    return lazyNoReadCheck { ViewModelProvider(activity!!, factory).get(VM::class.java) }
}

/**
 * 产生于 activity
 */
inline fun <reified VM : ViewModel> Fragment.fragmentViewModelsWithInitializer(noinline factory: () -> VM): Lazy<VM> {
    return lazyNoReadCheck {
        ViewModelProvider(activity!!, TypeSafeViewModelFactory(factory)).get(
            VM::class.java
        )
    }
}

/**
 * 产生于 fragment
 */
inline fun <reified VM : ViewModel> Fragment.fragmentScopedViewModelsWithInitializer(noinline factory: () -> VM): Lazy<VM> {
    return lazyNoReadCheck {
        ViewModelProvider(this, TypeSafeViewModelFactory(factory)).get(
            VM::class.java
        )
    }
}
