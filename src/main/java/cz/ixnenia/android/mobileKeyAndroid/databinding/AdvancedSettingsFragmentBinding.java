/*
 * Binds R.layout.advanced_settings_fragment, exposing only its formWrapper LinearLayout, and
 * provides two kinds of entry point: inflate to build the view tree and bind to wrap a tree built
 * elsewhere. Overloads without a component argument add DataBindingUtil.getDefaultComponent() and
 * forward to the deprecated overloads that take the component as a plain Object.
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

public abstract class AdvancedSettingsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout formWrapper;

  /**
   * Only one view reference is stored; formWrapper is taken as given and never reassigned.
   */
  protected AdvancedSettingsFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout formWrapper) {
    super(_bindingComponent, _root, _localFieldCount);
    this.formWrapper = formWrapper;
  }

  @NonNull
  public static AdvancedSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A null root means the layout root's layout parameters are not resolved against any parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static AdvancedSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdvancedSettingsFragmentBinding>inflateInternal(inflater, R.layout.advanced_settings_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static AdvancedSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static AdvancedSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdvancedSettingsFragmentBinding>inflateInternal(inflater, R.layout.advanced_settings_fragment, null, false, component);
  }

  public static AdvancedSettingsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static AdvancedSettingsFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind picks the binding for the given layout id, and the result is cast to
    // this type.
    return (AdvancedSettingsFragmentBinding)bind(component, view, R.layout.advanced_settings_fragment);
  }
}
