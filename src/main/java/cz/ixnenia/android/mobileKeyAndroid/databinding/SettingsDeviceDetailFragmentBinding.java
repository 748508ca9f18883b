/*
 * Abstract binding for the device-detail settings layout, holding only its form wrapper as a final
 * field. Callers get an instance either by inflating R.layout.settings_device_detail_fragment or
 * by binding a view inflated from it. The short overloads add DataBindingUtil's default component
 * and call the long ones. Those hand the layout id to ViewDataBinding's inflateInternal or bind,
 * and the library then builds the subclass that matches that id.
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
public abstract class SettingsDeviceDetailFragmentBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final LinearLayout formWrapper;

    /**
     * Protected so that only the subclass supplies the wrapper it located.
     */
    protected SettingsDeviceDetailFragmentBinding(Object _bindingComponent, View _root,
        int _localFieldCount, LinearLayout formWrapper) {
        super(_bindingComponent, _root, _localFieldCount);
        this.formWrapper = formWrapper;
    }
    @NonNull
    public static SettingsDeviceDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SettingsDeviceDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // root may be null; with attachToRoot false it only guides the layout params.
        return ViewDataBinding.<SettingsDeviceDetailFragmentBinding>inflateInternal(inflater, R.layout.settings_device_detail_fragment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static SettingsDeviceDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SettingsDeviceDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        return ViewDataBinding.<SettingsDeviceDetailFragmentBinding>inflateInternal(inflater, R.layout.settings_device_detail_fragment, null, false, bindingComponent);
    }
    @NonNull
    public static SettingsDeviceDetailFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SettingsDeviceDetailFragmentBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        // The cast holds only if the view came from settings_device_detail_fragment, since the
        // layout id picks the binding class.
        return (SettingsDeviceDetailFragmentBinding)bind(bindingComponent, view, R.layout.settings_device_detail_fragment);
    }
}
