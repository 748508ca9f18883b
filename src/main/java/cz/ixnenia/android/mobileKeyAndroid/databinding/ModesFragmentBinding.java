/*
 * Exposes the formWrapper view of the modes_fragment layout and offers static factories that
 * inflate it or wrap an already inflated root. Inflate calls end in
 * ViewDataBinding.inflateInternal and bind calls end in ViewDataBinding.bind, both with
 * R.layout.modes_fragment. Forms without a component argument use
 * DataBindingUtil.getDefaultComponent().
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

public abstract class ModesFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout formWrapper;

  /**
   * The subclass supplies formWrapper after finding it in the inflated tree; _localFieldCount is
   * the number of observed fields that subclass tracks.
   */
  protected ModesFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout formWrapper) {
    super(_bindingComponent, _root, _localFieldCount);
    this.formWrapper = formWrapper;
  }

  @NonNull
  public static ModesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ModesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree is added to root; otherwise root only supplies layout
    // parameters.
    return ViewDataBinding.<ModesFragmentBinding>inflateInternal(inflater, R.layout.modes_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ModesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ModesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent yields a detached tree, which the caller must attach itself.
    return ViewDataBinding.<ModesFragmentBinding>inflateInternal(inflater, R.layout.modes_fragment, null, false, component);
  }

  @NonNull
  public static ModesFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ModesFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view is the root of a modes_fragment layout.
    return (ModesFragmentBinding)bind(component, view, R.layout.modes_fragment);
  }
}
