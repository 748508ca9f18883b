/*
 * Binds R.layout.battery_optimization_fragment and exposes its single formWrapper LinearLayout;
 * apart from the layout id it has the same shape as the advanced settings binding. The inflate
 * overloads create the view tree through ViewDataBinding.inflateInternal, while bind wraps an
 * existing tree through ViewDataBinding.bind. The overloads that take no component supply
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated ones, which accept the
 * component as an Object.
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

import cz.ixnenia.android.mobileKeyAndroid.R;

public abstract class BatteryOptimizationFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout formWrapper;

  protected BatteryOptimizationFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout formWrapper) {
    super(_bindingComponent, _root, _localFieldCount);
    // Set once here; the field is final and marked NonNull, so the view passed in must not be
    // null.
    this.formWrapper = formWrapper;
  }

  @NonNull
  public static BatteryOptimizationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated tree is added to root now or left for the caller
    // to add.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static BatteryOptimizationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BatteryOptimizationFragmentBinding>inflateInternal(inflater, R.layout.battery_optimization_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static BatteryOptimizationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static BatteryOptimizationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and a false attach are fixed here, so the returned root view has no parent.
    return ViewDataBinding.<BatteryOptimizationFragmentBinding>inflateInternal(inflater, R.layout.battery_optimization_fragment, null, false, component);
  }

  public static BatteryOptimizationFragmentBinding bind(@NonNull View view) {
    // Wraps a view already inflated from battery_optimization_fragment.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static BatteryOptimizationFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (BatteryOptimizationFragmentBinding)bind(component, view, R.layout.battery_optimization_fragment);
  }
}
