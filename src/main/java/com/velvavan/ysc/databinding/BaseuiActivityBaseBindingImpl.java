/*
 * Implements the base screen binding. It has no variables of its own and wires in the included
 * error/empty layout, keeping it in step with this binding. Invalidation, pending-binding checks,
 * lifecycle owner changes and each binding pass are passed on to netErrorEmpty, so callers only
 * need to drive the outer binding.
 */
package com.velvavan.ysc.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velvavan.ysc.BR;

public class BaseuiActivityBaseBindingImpl extends BaseuiActivityBaseBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Size 3 matches the bindings array. setIncludes(0, ...) declares that the root at slot 0
    // holds one include, layout_net_error_empty, whose binding goes in slot 1; fl_content takes
    // slot 2.
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    sIncludes.setIncludes(0, 
        new String[] {"layout_net_error_empty"},
        new int[] {1},
        new int[] {com.velvavan.ysc.R.layout.layout_net_error_empty});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.velvavan.ysc.R.id.fl_content, 2);
  }
  // views
  @NonNull
  private final android.widget.FrameLayout mboundView0;

  public BaseuiActivityBaseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private BaseuiActivityBaseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field, slot 0, is reserved for the child binding, and onFieldChange maps that slot
    // to netErrorEmpty.
    super(bindingComponent, root, 1
        , (android.widget.FrameLayout) bindings[2]
        , (com.velvavan.ysc.databinding.LayoutNetErrorEmptyBinding) bindings[1]
        );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Registers the included binding as a child of this one, so a change in the child can mark
    // this binding dirty.
    setContainedBinding(this.netErrorEmpty);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets the invalidateAll bit and invalidates the child as well, so a full refresh reaches
        // the included views.
        mDirtyFlags = 0x2L;
    }
    netErrorEmpty.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // The outer binding counts as pending while the child still has work, even when its own flags
    // are zero.
    if (netErrorEmpty.hasPendingBindings()) {
            return true;
        }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passed on so the included layout observes with the same owner as this binding.
    netErrorEmpty.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeNetError((com.velvavan.ysc.databinding.LayoutNetErrorEmptyBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeNetError(com.velvavan.ysc.databinding.LayoutNetErrorEmptyBinding NetError, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    // The flags are cleared first, then executeBindingsOn runs the child's pending bindings within
    // this same pass.
    executeBindingsOn(netErrorEmpty);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): netErrorEmpty
      flag 1 (0x2L): invalidateAll
  flag mapping end*/
}
