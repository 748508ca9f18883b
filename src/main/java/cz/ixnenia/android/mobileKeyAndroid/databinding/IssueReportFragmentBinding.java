/*
 * Exposes the button, formWrapper and progressWrapper views of the issue_report_fragment layout
 * and offers static factories that inflate or wrap it. The inflate overloads go through
 * ViewDataBinding.inflateInternal and the bind overloads go through ViewDataBinding.bind, both
 * with R.layout.issue_report_fragment. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package cz.ixnenia.android.mobileKeyAndroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.ixnenia.android.mobileKeyAndroid.R;

public abstract class IssueReportFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button button;

  @NonNull
  public final LinearLayout formWrapper;

  @NonNull
  public final LinearLayout progressWrapper;

  /**
   * Called by the library's concrete subclass with views already found in the inflated tree;
   * _localFieldCount is the number of observed fields that subclass tracks.
   */
  protected IssueReportFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button, LinearLayout formWrapper, LinearLayout progressWrapper) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.formWrapper = formWrapper;
    this.progressWrapper = progressWrapper;
  }

  @NonNull
  public static IssueReportFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IssueReportFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree is added to root; with false, root only supplies layout
    // parameters.
    return ViewDataBinding.<IssueReportFragmentBinding>inflateInternal(inflater, R.layout.issue_report_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static IssueReportFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IssueReportFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent gives a detached tree that the caller attaches itself, with no parent layout
    // parameters.
    return ViewDataBinding.<IssueReportFragmentBinding>inflateInternal(inflater, R.layout.issue_report_fragment, null, false, component);
  }

  @NonNull
  public static IssueReportFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IssueReportFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view being the root of an issue_report_fragment layout, so the
    // library returns this binding type.
    return (IssueReportFragmentBinding)bind(component, view, R.layout.issue_report_fragment);
  }
}
