/*
 * Exposes the recyclerView, swipeRefresh, warningBar and warningText views of the
 * paired_devices_fragment layout and offers static factories that inflate or wrap it. The inflate
 * overloads end in ViewDataBinding.inflateInternal and the bind overloads end in
 * ViewDataBinding.bind, both with R.layout.paired_devices_fragment. Overloads without a component
 * argument pass DataBindingUtil.getDefaultComponent().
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cz.ixnenia.android.mobileKeyAndroid.R;

public abstract class PairedDevicesFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Only the reference is held; the caller must set the refresh listener and clear the refreshing
   * state on it.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * This binding sets no visibility or text on the bar or its text, so the caller updates both.
   */
  @NonNull
  public final LinearLayout warningBar;

  @NonNull
  public final TextView warningText;

  /**
   * The library's concrete subclass calls this with views already found in the inflated tree;
   * _localFieldCount is the number of observed fields it tracks.
   */
  protected PairedDevicesFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh,
      LinearLayout warningBar, TextView warningText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.warningBar = warningBar;
    this.warningText = warningText;
  }

  @NonNull
  public static PairedDevicesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PairedDevicesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree is added to root; with false, root only supplies layout
    // parameters.
    return ViewDataBinding.<PairedDevicesFragmentBinding>inflateInternal(inflater, R.layout.paired_devices_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static PairedDevicesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PairedDevicesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent gives a detached tree, which the caller must attach itself.
    return ViewDataBinding.<PairedDevicesFragmentBinding>inflateInternal(inflater, R.layout.paired_devices_fragment, null, false, component);
  }

  @NonNull
  public static PairedDevicesFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PairedDevicesFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view is the root of a paired_devices_fragment layout, so the
    // library returns this binding type.
    return (PairedDevicesFragmentBinding)bind(component, view, R.layout.paired_devices_fragment);
  }
}
