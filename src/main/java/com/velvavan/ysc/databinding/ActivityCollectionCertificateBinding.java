/*
 * Declares the typed view handles and two bindable variables for the collection certificate
 * screen, plus the static entry points that build a binding for
 * R.layout.activity_collection_certificate. Callers either inflate the layout or bind a view that
 * is already inflated. Both paths hand the layout id to the ViewDataBinding machinery, which
 * returns the concrete subclass that implements the two setters. The views are fixed in the
 * constructor and never reassigned, while the item and vm variables change through the setters and
 * are read back through the getters.
 */
package com.velvavan.ysc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velvavan.ysc.R;
import com.velvavan.ysc.bean.MyCollectionItemBean;
import com.velvavan.ysc.view.collection.vm.CollectionVm;
import com.velvavan.ysc.widget.AlignTextView;
import com.hjq.shape.layout.ShapeConstraintLayout;

public abstract class ActivityCollectionCertificateBinding extends ViewDataBinding {
  /**
   * Backing field for the collectionItem variable, written only by the concrete subclass's setter.
   * It may hold null, and then the creator and user text views receive null text on the next pass.
   */
  @Bindable
  protected MyCollectionItemBean mCollectionItem;

  /**
   * Backing field for the vm variable; the concrete subclass reads its cerDetailInfo LiveData
   * whenever it rebinds.
   */
  @Bindable
  protected CollectionVm mVm;

  @NonNull
  public final LinearLayoutCompat historyLayout;

  @NonNull
  public final ImageView icGroupImage;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final ShapeConstraintLayout layoutProduct;

  @NonNull
  public final View titleView;

  @NonNull
  public final TextView tvCollectCreateNameT;

  @NonNull
  public final TextView tvCollectCreator;

  @NonNull
  public final TextView tvCollectNameT;

  @NonNull
  public final TextView tvCollectProduct;

  @NonNull
  public final TextView tvCollectRoleNameT;

  @NonNull
  public final TextView tvCollectUser;

  @NonNull
  public final TextView tvData;

  @NonNull
  public final TextView tvIntroductionT;

  @NonNull
  public final AlignTextView tvIntroductionValue;

  @NonNull
  public final TextView tvPubNameT;

  @NonNull
  public final TextView tvPubName;

  /**
   * Takes the views already located in the inflated tree, in a fixed argument order.
   * _localFieldCount is the number of observable slots the base class tracks, and the concrete
   * subclass passes 1 for the watched LiveData.
   */
  protected ActivityCollectionCertificateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayoutCompat historyLayout, ImageView icGroupImage,
      ImageView ivTop, ShapeConstraintLayout layoutProduct, View titleView,
      TextView tvCollectCreateNameT, TextView tvCollectCreator, TextView tvCollectNameT,
      TextView tvCollectProduct, TextView tvCollectRoleNameT, TextView tvCollectUser,
      TextView tvData, TextView tvIntroductionT, AlignTextView tvIntroductionValue,
      TextView tvPubNameT, TextView tvPubName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.historyLayout = historyLayout;
    this.icGroupImage = icGroupImage;
    this.ivTop = ivTop;
    this.layoutProduct = layoutProduct;
    this.titleView = titleView;
    this.tvCollectCreateNameT = tvCollectCreateNameT;
    this.tvCollectCreator = tvCollectCreator;
    this.tvCollectNameT = tvCollectNameT;
    this.tvCollectProduct = tvCollectProduct;
    this.tvCollectRoleNameT = tvCollectRoleNameT;
    this.tvCollectUser = tvCollectUser;
    this.tvData = tvData;
    this.tvIntroductionT = tvIntroductionT;
    this.tvIntroductionValue = tvIntroductionValue;
    this.tvPubNameT = tvPubNameT;
    this.tvPubName = tvPubName;
  }

  /**
   * Implementations store the value, mark it dirty and schedule a rebind, so the views update on a
   * later pass rather than inside this call.
   */
  public abstract void setCollectionItem(@Nullable MyCollectionItemBean collectionItem);

  @Nullable
  public MyCollectionItemBean getCollectionItem() {
    return mCollectionItem;
  }

  public abstract void setVm(@Nullable CollectionVm vm);

  @Nullable
  public CollectionVm getVm() {
    return mVm;
  }

  /**
   * Delegates with the default binding component; with attachToRoot true, the inflated tree is
   * added to root.
   */
  @NonNull
  public static ActivityCollectionCertificateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCollectionCertificateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates through DataBindingUtil, which picks the concrete binding class for
    // this layout id.
    return ViewDataBinding.<ActivityCollectionCertificateBinding>inflateInternal(inflater, R.layout.activity_collection_certificate, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCollectionCertificateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the XML root's layout parameters are not resolved against any
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCollectionCertificateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCollectionCertificateBinding>inflateInternal(inflater, R.layout.activity_collection_certificate, null, false, component);
  }

  public static ActivityCollectionCertificateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCollectionCertificateBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view that was already inflated from this layout id, instead of inflating a new tree.
    return (ActivityCollectionCertificateBinding)bind(component, view, R.layout.activity_collection_certificate);
  }
}
