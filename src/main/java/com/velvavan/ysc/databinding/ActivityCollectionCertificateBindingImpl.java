/*
 * Mirrors two sources into five text views: the creator and user names come from collectionItem,
 * and the product name, description and company name come from the current value of
 * vm.cerDetailInfo. The setters and the LiveData callback only set bits in mDirtyFlags and ask for
 * a rebind. executeBindings later takes and clears those bits under the lock and refreshes only
 * the view groups whose mask matches. Each step of the nested property reads checks for null, so a
 * missing link anywhere in a chain leaves that view's text null instead of throwing.
 */
package com.velvavan.ysc.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velvavan.ysc.BR;
import com.velvavan.ysc.R;

public class ActivityCollectionCertificateBindingImpl extends ActivityCollectionCertificateBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Maps the ids of views without a binding expression to slots 7 to 17 of the bindings array.
    // Slots 0 to 6 hold the root, the inner LinearLayoutCompat and the five bound text views,
    // which are found by their binding tags.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.titleView, 7);
    sViewsWithIds.put(R.id.ivTop, 8);
    sViewsWithIds.put(R.id.tvData, 9);
    sViewsWithIds.put(R.id.layoutProduct, 10);
    sViewsWithIds.put(R.id.icGroup1, 11);
    sViewsWithIds.put(R.id.tvCollectNameT, 12);
    sViewsWithIds.put(R.id.tvCollectCreateNameT, 13);
    sViewsWithIds.put(R.id.tvPubNameT, 14);
    sViewsWithIds.put(R.id.tvCollectRoleNameT, 15);
    sViewsWithIds.put(R.id.tvIntroductionT, 16);
    sViewsWithIds.put(R.id.historyLayout, 17);
  }
  // views
  @NonNull
  private final android.widget.FrameLayout mboundView0;
  @NonNull
  private final androidx.appcompat.widget.LinearLayoutCompat mboundView1;

  public ActivityCollectionCertificateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the inflated tree once and fills an 18-slot array, one slot for each index
    // used above, so no view needs a separate lookup.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }
  private ActivityCollectionCertificateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 is the local field count: a single observable slot, index 0, used for
    // vm.cerDetailInfo.
    super(bindingComponent, root, 1
        , (androidx.appcompat.widget.LinearLayoutCompat) bindings[17]
        , (android.widget.ImageView) bindings[11]
        , (android.widget.ImageView) bindings[8]
        , (com.hjq.shape.layout.ShapeConstraintLayout) bindings[10]
        , (android.view.View) bindings[7]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[16]
        , (com.velvavan.ysc.widget.AlignTextView) bindings[6]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[4]
        );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    // Clears the binding tags that mapBindings read, on the root, on the inner layout and on each
    // of the five bound text views.
    this.mboundView0.setTag(null);
    this.mboundView1 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[1];
    this.mboundView1.setTag(null);
    this.tvCollectCreator.setTag(null);
    this.tvCollectProduct.setTag(null);
    this.tvCollectUser.setTag(null);
    this.tvIntroductionValue.setTag(null);
    this.tvPubName.setTag(null);
    // Stores this binding on the root view, so a later bind or getBinding call on the same view
    // returns this object.
    setRootTag(root);
    // Schedules the first full pass, so the five text views are filled even if no variable is ever
    // set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces the flags, rather than ORing into them, with the invalidateAll bit 0x8. Both
        // masks 0xd and 0xa contain that bit, so the next pass refreshes all five views.
        mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Any other id returns false.
    if (BR.collectionItem == variableId) {
      setCollectionItem((com.velvavan.ysc.bean.MyCollectionItemBean) variable);
    }
    else if (BR.vm == variableId) {
      setVm((com.velvavan.ysc.view.collection.vm.CollectionVm) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setCollectionItem(@Nullable com.velvavan.ysc.bean.MyCollectionItemBean CollectionItem) {
    // Stores the item before setting bit 0x2, so the scheduled pass reads the new value.
    // notifyPropertyChanged informs listeners on this binding about collectionItem.
    this.mCollectionItem = CollectionItem;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.collectionItem);
    super.requestRebind();
  }
  @Override
  public void setVm(@Nullable com.velvavan.ysc.view.collection.vm.CollectionVm Vm) {
    this.mVm = Vm;
    synchronized(this) {
        // Bit 0x4 falls only in mask 0xd. For example, 0x4 & 0xd = 0x4 but 0x4 & 0xa = 0, so a new
        // vm re-registers the LiveData and refreshes the product, description and company views,
        // while the creator and user views stay as they were.
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.vm);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Local field 0 is the LiveData registered by updateLiveDataRegistration(0, ...) in
        // executeBindings, which is why this cast matches.
        return onChangeVmCerDetailInfo((androidx.lifecycle.MutableLiveData<com.velvavan.ysc.bean.MyCollectionItemBean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeVmCerDetailInfo(androidx.lifecycle.MutableLiveData<com.velvavan.ysc.bean.MyCollectionItemBean> VmCerDetailInfo, int fieldId) {
    // Only a whole-value change (BR._all) marks the binding dirty.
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
    // Copies and zeroes the flags in one locked step. A change that arrives during this pass sets
    // fresh bits and triggers another pass, so it is not lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String vmCerDetailInfoProductInfoName = null;
    com.velvavan.ysc.bean.MyCollectionItemBean cerDetail = null;
    com.velvavan.ysc.bean.MyCollectionItemBean collectionItem = mCollectionItem;
    com.velvavan.ysc.view.collection.vm.CollectionVm vm = mVm;
    java.lang.String vmCerDetailInfoProductInfoCompanyInfoName = null;
    java.lang.String collectionItemProductInfoCreatorInfoName = null;
    com.velvavan.ysc.bean.CollectionItem vmCerDetailInfoProductInfo = null;
    com.velvavan.ysc.bean.CompanyInfo vmCerDetailInfoProductInfoCompanyInfo = null;
    java.lang.String collectionItemMyInfoNickname = null;
    java.lang.String vmCerDetailInfoProductInfoDescription = null;
    com.velvavan.ysc.bean.UserInfo collectionItemMyInfo = null;
    androidx.lifecycle.LiveData<com.velvavan.ysc.bean.MyCollectionItemBean> vmCerDetailInfo = null;
    com.velvavan.ysc.bean.CompanyInfo collectionItemProductInfoCreatorInfo = null;
    com.velvavan.ysc.bean.CollectionItem collectionItemProductInfo = null;

    // Mask 0xd combines bits 0x1, 0x4 and 0x8: a new LiveData value, a new vm, or invalidateAll.
    if ((dirtyFlags & 0xdL) != 0) {



        if (vm != null) {
            // read vm.cerDetailInfo
            vmCerDetailInfo = vm.getCerDetailInfo();
        }
        // Runs even when vmCerDetailInfo is null, which removes the observer from whatever
        // LiveData slot 0 held before, so a replaced or cleared vm stops triggering rebinds.
        // LiveData values reach onFieldChange only while a lifecycle owner is set on this binding.
        updateLiveDataRegistration(0, vmCerDetailInfo);


        // getValue is read once per pass; if the LiveData holds no value yet, every product field
        // below stays null.
        if (vmCerDetailInfo != null) {
            // read vm.cerDetailInfo.getValue()
            cerDetail = vmCerDetailInfo.getValue();
        }
        if (cerDetail != null) {
            // read vm.cerDetailInfo.getValue().product_info
            vmCerDetailInfoProductInfo = cerDetail.getProduct_info();
        }


        if (vmCerDetailInfoProductInfo != null) {
            // read vm.cerDetailInfo.getValue().product_info.description
            vmCerDetailInfoProductInfoDescription = vmCerDetailInfoProductInfo.getDescription();
            // read vm.cerDetailInfo.getValue().product_info.name
            vmCerDetailInfoProductInfoName = vmCerDetailInfoProductInfo.getName();
            // read vm.cerDetailInfo.getValue().product_info.company_info
            vmCerDetailInfoProductInfoCompanyInfo = vmCerDetailInfoProductInfo.getCompany_info();
        }


        if (vmCerDetailInfoProductInfoCompanyInfo != null) {
            // read vm.cerDetailInfo.getValue().product_info.company_info.name
            vmCerDetailInfoProductInfoCompanyInfoName = vmCerDetailInfoProductInfoCompanyInfo.getName();
        }
    }
    // Mask 0xa combines bits 0x2 and 0x8: a new collectionItem or invalidateAll. A LiveData change
    // on its own skips this block.
    if ((dirtyFlags & 0xaL) != 0) {



        if (collectionItem != null) {
            // read collectionItem.myInfo
            collectionItemMyInfo = collectionItem.getMyInfo();
            // read collectionItem.product_info
            collectionItemProductInfo = collectionItem.getProduct_info();
        }
        if (collectionItemMyInfo != null) {
            // read collectionItem.myInfo.nickname
            collectionItemMyInfoNickname = collectionItemMyInfo.getNickname();
        }
        if (collectionItemProductInfo != null) {
            // read collectionItem.product_info.creator_info
            collectionItemProductInfoCreatorInfo = collectionItemProductInfo.getCreator_info();
        }


        if (collectionItemProductInfoCreatorInfo != null) {
            // read collectionItem.product_info.creator_info.name
            collectionItemProductInfoCreatorInfoName = collectionItemProductInfoCreatorInfo.getName();
        }
    }
    if ((dirtyFlags & 0xaL) != 0) {

        // Null names are passed through, so a cleared item empties these views.
        // TextViewBindingAdapter.setText skips the update when the text is unchanged.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCollectCreator, collectionItemProductInfoCreatorInfoName);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCollectUser, collectionItemMyInfoNickname);
    }
    // This mask repeats the one on the read block, so the locals used here were always filled
    // earlier in the same pass.
    if ((dirtyFlags & 0xdL) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCollectProduct, vmCerDetailInfoProductInfoName);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvIntroductionValue, vmCerDetailInfoProductInfoDescription);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPubName, vmCerDetailInfoProductInfoCompanyInfoName);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): vm.cerDetailInfo
      flag 1 (0x2L): collectionItem
      flag 2 (0x4L): vm
      flag 3 (0x8L): invalidateAll
  flag mapping end*/
}
