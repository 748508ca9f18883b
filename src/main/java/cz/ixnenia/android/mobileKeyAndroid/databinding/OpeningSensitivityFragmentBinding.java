/*
 * Holds typed references to the views of the opening_sensitivity_fragment layout: three labels
 * with two icons around a SeekBar, two texts for the selected value, a list and an add-exception
 * control. It also offers static factories that inflate that layout or wrap an inflated root.
 * Inflate overloads end in ViewDataBinding.inflateInternal and bind overloads end in
 * ViewDataBinding.bind, both with R.layout.opening_sensitivity_fragment.
 * OpeningSensitivityFragmentBindingImpl finds the views and fills the fields through the protected
 * constructor.
 */
package cz.ixnenia.android.mobileKeyAndroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cz.ixnenia.android.mobileKeyAndroid.R;

public abstract class OpeningSensitivityFragmentBinding extends ViewDataBinding {
  /**
   * This is a TextView, not a Button, so any click handling has to be set on it by the caller.
   */
  @NonNull
  public final TextView addExceptionButton;

  @NonNull
  public final TextView high;

  @NonNull
  public final ImageView highIcon;

  @NonNull
  public final TextView low;

  @NonNull
  public final ImageView lowIcon;

  @NonNull
  public final TextView middle;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView selectedSensitivity;

  @NonNull
  public final TextView selectedSensitivityDescription;

  /**
   * Only the view reference is held here; this binding reads and writes no progress value, so the
   * caller must wire the slider's listener.
   */
  @NonNull
  public final SeekBar slider;

  /**
   * OpeningSensitivityFragmentBindingImpl passes 0 for _localFieldCount because it observes
   * nothing, and its argument order must match this parameter order.
   */
  protected OpeningSensitivityFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView addExceptionButton, TextView high, ImageView highIcon,
      TextView low, ImageView lowIcon, TextView middle, RecyclerView recyclerView,
      TextView selectedSensitivity, TextView selectedSensitivityDescription, SeekBar slider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addExceptionButton = addExceptionButton;
    this.high = high;
    this.highIcon = highIcon;
    this.low = low;
    this.lowIcon = lowIcon;
    this.middle = middle;
    this.recyclerView = recyclerView;
    this.selectedSensitivity = selectedSensitivity;
    this.selectedSensitivityDescription = selectedSensitivityDescription;
    this.slider = slider;
  }

  @NonNull
  public static OpeningSensitivityFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component, so callers that set none still get a working binding.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OpeningSensitivityFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree is added to root; with false, root only supplies layout
    // parameters.
    return ViewDataBinding.<OpeningSensitivityFragmentBinding>inflateInternal(inflater, R.layout.opening_sensitivity_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static OpeningSensitivityFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OpeningSensitivityFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached tree, which the caller must attach
    // itself.
    return ViewDataBinding.<OpeningSensitivityFragmentBinding>inflateInternal(inflater, R.layout.opening_sensitivity_fragment, null, false, component);
  }

  @NonNull
  public static OpeningSensitivityFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OpeningSensitivityFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view being the root of an opening_sensitivity_fragment layout, so the
    // library returns this binding type.
    return (OpeningSensitivityFragmentBinding)bind(component, view, R.layout.opening_sensitivity_fragment);
  }
}
