/*
 * Holds typed references to the views of the home_fragment layout and offers static factories that
 * either inflate that layout or wrap a view already inflated from it. Every inflate overload ends
 * in ViewDataBinding.inflateInternal and every bind overload ends in ViewDataBinding.bind, both
 * with R.layout.home_fragment. The data binding library creates HomeFragmentBindingImpl, which
 * finds the views and passes them to the protected constructor. The overloads without a component
 * argument fill in DataBindingUtil.getDefaultComponent(), while the deprecated overloads let the
 * caller pass one.
 */
package cz.ixnenia.android.mobileKeyAndroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cz.ixnenia.android.mobileKeyAndroid.R;

public abstract class HomeFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton cancelPairingButton;

  /**
   * This is a nested binding for the included searching layout rather than a plain view; the
   * concrete class registers it as a child, so its rebinds run inside this binding's rebinds.
   */
  @NonNull
  public final CommonSearchingDeviceViewBinding devicesSearching;

  @NonNull
  public final TextView featureDescription;

  @NonNull
  public final ImageView featureIcon;

  @NonNull
  public final LinearLayout featureProblem;

  @NonNull
  public final TextView featureTitle;

  @NonNull
  public final TextView goToSettings;

  @NonNull
  public final LinearLayout mkTransferBanner;

  @NonNull
  public final TextView mkTransferBannerText;

  @NonNull
  public final TextView mkTransferBannerTitle;

  @NonNull
  public final TextView nfcOnly;

  @NonNull
  public final LinearLayout noDevices;

  /**
   * The concrete class has no id entry for this layout; it is found by its binding tag at slot 1,
   * and it is also the parent that holds the included devicesSearching layout.
   */
  @NonNull
  public final LinearLayout operationBluetooth;

  @NonNull
  public final Button pairNewDevices;

  @NonNull
  public final ConstraintLayout pairingNotification;

  @NonNull
  public final ProgressBar pairingProgress;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout warningBar;

  @NonNull
  public final TextView warningText;

  /**
   * Subclasses call this with views already found in the inflated tree. _localFieldCount is the
   * number of observed fields the subclass tracks: HomeFragmentBindingImpl passes 1, for
   * devicesSearching.
   */
  protected HomeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton cancelPairingButton, CommonSearchingDeviceViewBinding devicesSearching,
      TextView featureDescription, ImageView featureIcon, LinearLayout featureProblem,
      TextView featureTitle, TextView goToSettings, LinearLayout mkTransferBanner,
      TextView mkTransferBannerText, TextView mkTransferBannerTitle, TextView nfcOnly,
      LinearLayout noDevices, LinearLayout operationBluetooth, Button pairNewDevices,
      ConstraintLayout pairingNotification, ProgressBar pairingProgress,
      RecyclerView recyclerView, LinearLayout warningBar, TextView warningText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelPairingButton = cancelPairingButton;
    this.devicesSearching = devicesSearching;
    this.featureDescription = featureDescription;
    this.featureIcon = featureIcon;
    this.featureProblem = featureProblem;
    this.featureTitle = featureTitle;
    this.goToSettings = goToSettings;
    this.mkTransferBanner = mkTransferBanner;
    this.mkTransferBannerText = mkTransferBannerText;
    this.mkTransferBannerTitle = mkTransferBannerTitle;
    this.nfcOnly = nfcOnly;
    this.noDevices = noDevices;
    this.operationBluetooth = operationBluetooth;
    this.pairNewDevices = pairNewDevices;
    this.pairingNotification = pairingNotification;
    this.pairingProgress = pairingProgress;
    this.recyclerView = recyclerView;
    this.warningBar = warningBar;
    this.warningText = warningText;
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component, so callers that set none get null here and the
    // layout still inflates.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated tree is added to root; when false, root only supplies
    // layout parameters. The returned binding is the instance registered for
    // R.layout.home_fragment.
    return ViewDataBinding.<HomeFragmentBinding>inflateInternal(inflater, R.layout.home_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false gives a detached tree with no parent layout
    // parameters, which the caller must attach itself.
    return ViewDataBinding.<HomeFragmentBinding>inflateInternal(inflater, R.layout.home_fragment, null, false, component);
  }

  @NonNull
  public static HomeFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomeFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library returning the binding class registered for
    // R.layout.home_fragment, so the view passed in must be the root of that layout.
    return (HomeFragmentBinding)bind(component, view, R.layout.home_fragment);
  }
}
