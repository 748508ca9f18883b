/*
 * Binds R.layout.eula_fragment, exposing the eula WebView and the reloadEula SwipeRefreshLayout;
 * EulaFragmentBindingImpl's constructor shows that reloadEula is the layout root by casting the
 * root slot to SwipeRefreshLayout. Static inflate overloads build the tree through
 * ViewDataBinding.inflateInternal, and bind overloads wrap an existing tree. Those without a
 * component add DataBindingUtil.getDefaultComponent() and forward to the deprecated Object-typed
 * versions.
 */
package cz.ixnenia.android.mobileKeyAndroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cz.ixnenia.android.mobileKeyAndroid.R;

public abstract class EulaFragmentBinding extends ViewDataBinding {
  @NonNull
  public final WebView eula;

  @NonNull
  public final SwipeRefreshLayout reloadEula;

  /**
   * EulaFragmentBindingImpl calls this with 0 for _localFieldCount, since it observes no fields.
   */
  protected EulaFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WebView eula, SwipeRefreshLayout reloadEula) {
    super(_bindingComponent, _root, _localFieldCount);
    this.eula = eula;
    this.reloadEula = reloadEula;
  }

  @NonNull
  public static EulaFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot false leaves the returned root without a parent, so the caller decides where to
    // add it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static EulaFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EulaFragmentBinding>inflateInternal(inflater, R.layout.eula_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static EulaFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static EulaFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Builds the tree with no parent at all.
    return ViewDataBinding.<EulaFragmentBinding>inflateInternal(inflater, R.layout.eula_fragment, null, false, component);
  }

  public static EulaFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static EulaFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view having been inflated from eula_fragment.
    return (EulaFragmentBinding)bind(component, view, R.layout.eula_fragment);
  }
}
