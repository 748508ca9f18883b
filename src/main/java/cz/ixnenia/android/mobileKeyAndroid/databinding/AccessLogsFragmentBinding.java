/*
 * Exposes the deleteDbButton, progressBar and recyclerView of R.layout.access_logs_fragment as
 * final fields set once in the constructor. Callers reach it through the static inflate overloads,
 * which create the view tree, or through bind, which attaches a binding to a view tree that
 * already exists. Each non-deprecated overload fills in DataBindingUtil.getDefaultComponent() and
 * delegates, so each path names the layout id in one place.
 */
package cz.ixnenia.android.mobileKeyAndroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import cz.ixnenia.android.mobileKeyAndroid.R;

public abstract class AccessLogsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button deleteDbButton;

  @NonNull
  public final CircularProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * _localFieldCount goes straight to ViewDataBinding; the three view arguments must be the ones
   * found in access_logs_fragment.
   */
  protected AccessLogsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button deleteDbButton, CircularProgressBar progressBar, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteDbButton = deleteDbButton;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static AccessLogsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static AccessLogsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // component may be null; it is forwarded unchanged to inflateInternal.
    return ViewDataBinding.<AccessLogsFragmentBinding>inflateInternal(inflater, R.layout.access_logs_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static AccessLogsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload has no parent, so it ends in inflateInternal with root null and attachToRoot
    // false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static AccessLogsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AccessLogsFragmentBinding>inflateInternal(inflater, R.layout.access_logs_fragment, null, false, component);
  }

  public static AccessLogsFragmentBinding bind(@NonNull View view) {
    // Use this when the view was inflated without data binding; the default component is supplied
    // for the caller.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static AccessLogsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (AccessLogsFragmentBinding)bind(component, view, R.layout.access_logs_fragment);
  }
}
