/*
 * Abstract binding for the settings layout whose only exposed view is its form wrapper. Four
 * inflate overloads and two bind overloads all lead to R.layout.settings_fragment. The versions
 * without a component fill in DataBindingUtil's default one, then call
 * ViewDataBinding.inflateInternal or ViewDataBinding's bind with that layout id. The layout id,
 * not the caller, decides which subclass is built.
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

@SuppressWarnings("unchecked")
public abstract class SettingsFragmentBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final LinearLayout formWrapper;

    /**
     * The subclass passes in the wrapper and the count of local fields it tracks.
     */
    protected SettingsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout formWrapper) {
        super(_bindingComponent, _root, _localFieldCount);
        this.formWrapper = formWrapper;
    }
    @NonNull
    public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the deprecated overload, using the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<SettingsFragmentBinding>inflateInternal(inflater, R.layout.settings_fragment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // Detached inflation: the result has no parent until the caller adds it.
        return ViewDataBinding.<SettingsFragmentBinding>inflateInternal(inflater, R.layout.settings_fragment, null, false, bindingComponent);
    }
    @NonNull
    public static SettingsFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SettingsFragmentBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        // The view must come from settings_fragment for the cast to match.
        return (SettingsFragmentBinding)bind(bindingComponent, view, R.layout.settings_fragment);
    }
}
