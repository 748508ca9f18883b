package cz.ixnenia.android.mobileKeyAndroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import me.relex.circleindicator.CircleIndicator;

import cz.ixnenia.android.mobileKeyAndroid.R;

/**
 * Binding for tutorial_fragment: the pager with the tutorial's steps and the indicator that follows
 * it.
 */
public abstract class TutorialFragmentBinding extends ViewDataBinding {
  @NonNull
  public final CircleIndicator indicator;

  @NonNull
  public final ViewPager viewPager;

  protected TutorialFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleIndicator indicator, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.indicator = indicator;
    this.viewPager = viewPager;
  }

  @NonNull
  public static TutorialFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static TutorialFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TutorialFragmentBinding>inflateInternal(inflater, R.layout.tutorial_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static TutorialFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static TutorialFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TutorialFragmentBinding>inflateInternal(inflater, R.layout.tutorial_fragment, null, false, component);
  }

  public static TutorialFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static TutorialFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (TutorialFragmentBinding)bind(component, view, R.layout.tutorial_fragment);
  }
}
