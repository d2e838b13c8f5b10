/*
 * Declares the base screen binding for R.layout.baseui_activity_base: a content container and the
 * binding of an included error/empty layout, plus static entry points that inflate the layout or
 * bind an existing view to it. The included layout is exposed as its own binding object rather
 * than as a bare view, so callers reach its root and message views through netErrorEmpty.
 */
package com.velvavan.ysc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velvavan.ysc.R;

public abstract class BaseuiActivityBaseBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flContent;

  /**
   * Binding of the included layout. The concrete subclass treats it as a child whose invalidation,
   * pending work and lifecycle owner follow this binding.
   */
  @NonNull
  public final LayoutNetErrorEmptyBinding netErrorEmpty;

  protected BaseuiActivityBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flContent, LayoutNetErrorEmptyBinding netErrorEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flContent = flContent;
    this.netErrorEmpty = netErrorEmpty;
  }

  @NonNull
  public static BaseuiActivityBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseuiActivityBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both inflate paths resolve the same layout id, so the object returned is the concrete
    // binding registered for that layout.
    return ViewDataBinding.<BaseuiActivityBaseBinding>inflateInternal(inflater, R.layout.baseui_activity_base, root, attachToRoot, component);
  }

  @NonNull
  public static BaseuiActivityBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseuiActivityBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BaseuiActivityBaseBinding>inflateInternal(inflater, R.layout.baseui_activity_base, null, false, component);
  }

  public static BaseuiActivityBaseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaseuiActivityBaseBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view whose tree came from this layout id.
    return (BaseuiActivityBaseBinding)bind(component, view, R.layout.baseui_activity_base);
  }
}
