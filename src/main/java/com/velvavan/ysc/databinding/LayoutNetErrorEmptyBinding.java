/*
 * Declares the binding for R.layout.layout_net_error_empty, exposing its root ConstraintLayout and
 * message TextView, with static entry points to inflate the layout or bind an existing view. It
 * has no bindable variables, so these views show only what callers write to them directly.
 */
package com.velvavan.ysc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velvavan.ysc.R;

public abstract class LayoutNetErrorEmptyBinding extends ViewDataBinding {
  @NonNull
  public final TextView messageText;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * The argument order puts the root layout before the message view, which differs from the order
   * of the field declarations above.
   */
  protected LayoutNetErrorEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, TextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.messageText = messageText;
  }

  @NonNull
  public static LayoutNetErrorEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutNetErrorEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated root is added to root, and the binding is still
    // returned.
    return ViewDataBinding.<LayoutNetErrorEmptyBinding>inflateInternal(inflater, R.layout.layout_net_error_empty, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutNetErrorEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutNetErrorEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root's layout parameters are not resolved against any
    // container.
    return ViewDataBinding.<LayoutNetErrorEmptyBinding>inflateInternal(inflater, R.layout.layout_net_error_empty, null, false, component);
  }

  public static LayoutNetErrorEmptyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutNetErrorEmptyBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from this layout id instead of inflating a new one.
    return (LayoutNetErrorEmptyBinding)bind(component, view, R.layout.layout_net_error_empty);
  }
}
