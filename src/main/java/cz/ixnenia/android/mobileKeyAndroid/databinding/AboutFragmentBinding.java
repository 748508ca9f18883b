/*
 * Gives typed access to the appId and version TextViews and the rateUs LinearLayout of
 * R.layout.about_fragment, and offers static ways to get such a binding, either by inflating the
 * layout or by wrapping a view already inflated from it. The non-deprecated inflate and bind
 * overloads only add DataBindingUtil's default component and forward to the deprecated ones, which
 * call ViewDataBinding.inflateInternal or ViewDataBinding.bind with the layout id. The class is
 * abstract, so instances come through these methods rather than a constructor.
 */
package cz.ixnenia.android.mobileKeyAndroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.ixnenia.android.mobileKeyAndroid.R;

public abstract class AboutFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView appId;

  @NonNull
  public final LinearLayout rateUs;

  @NonNull
  public final TextView version;

  protected AboutFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView appId, LinearLayout rateUs, TextView version) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appId = appId;
    this.rateUs = rateUs;
    this.version = version;
  }

  @NonNull
  public static AboutFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout parameters and the inflated view is
    // not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static AboutFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AboutFragmentBinding>inflateInternal(inflater, R.layout.about_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static AboutFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static AboutFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AboutFragmentBinding>inflateInternal(inflater, R.layout.about_fragment, null, false, component);
  }

  public static AboutFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static AboutFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from about_fragment; the layout id passed with it selects
    // which binding type is built.
    return (AboutFragmentBinding)bind(component, view, R.layout.about_fragment);
  }
}
