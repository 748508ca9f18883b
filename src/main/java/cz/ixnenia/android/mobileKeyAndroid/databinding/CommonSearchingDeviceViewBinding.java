/*
 * Binds R.layout.common_searching_device_view, exposing its devicesSearching LinearLayout and a
 * CircularProgressBar from an outside progress bar library. Like the fragment bindings, it offers
 * inflate, which builds the view tree through ViewDataBinding.inflateInternal, and bind, which
 * wraps a tree that already exists. The overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated Object-typed overloads, so
 * the layout id appears only in those.
 */
package cz.ixnenia.android.mobileKeyAndroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import cz.ixnenia.android.mobileKeyAndroid.R;

public abstract class CommonSearchingDeviceViewBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout devicesSearching;

  @NonNull
  public final CircularProgressBar progressBar;

  /**
   * Both views must come from common_searching_device_view; the constructor stores them without
   * checks.
   */
  protected CommonSearchingDeviceViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout devicesSearching, CircularProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.devicesSearching = devicesSearching;
    this.progressBar = progressBar;
  }

  @NonNull
  public static CommonSearchingDeviceViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // For use inside a parent container; pass attachToRoot true to have the view added to root at
    // once.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static CommonSearchingDeviceViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CommonSearchingDeviceViewBinding>inflateInternal(inflater, R.layout.common_searching_device_view, root, attachToRoot, component);
  }

  @NonNull
  public static CommonSearchingDeviceViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static CommonSearchingDeviceViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // root is fixed to null and attachToRoot to false, so the caller must add getRoot() to a
    // parent itself.
    return ViewDataBinding.<CommonSearchingDeviceViewBinding>inflateInternal(inflater, R.layout.common_searching_device_view, null, false, component);
  }

  public static CommonSearchingDeviceViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static CommonSearchingDeviceViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must have been inflated from common_searching_device_view for the cast to this type
    // to hold.
    return (CommonSearchingDeviceViewBinding)bind(component, view, R.layout.common_searching_device_view);
  }
}
