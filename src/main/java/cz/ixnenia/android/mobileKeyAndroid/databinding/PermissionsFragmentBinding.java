/*
 * Abstract binding for the permissions layout that exposes the form wrapper and the permission
 * message view as final fields. The static methods either inflate R.layout.permissions_fragment or
 * bind a view already inflated from it. Each overload without a component argument supplies
 * DataBindingUtil's default component and delegates to its counterpart. Inflation runs through
 * ViewDataBinding.inflateInternal and binding through ViewDataBinding's bind, so the data binding
 * library picks the concrete subclass by layout id.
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

@SuppressWarnings("unchecked")
public abstract class PermissionsFragmentBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final LinearLayout formWrapper;
    @NonNull
    public final TextView permissionMessage;

    /**
     * Called by the subclass with views it has already found in the inflated layout.
     */
    protected PermissionsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout formWrapper, TextView permissionMessage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.formWrapper = formWrapper;
        this.permissionMessage = permissionMessage;
    }
    @NonNull
    public static PermissionsFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true, the inflated layout is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PermissionsFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object bindingComponent) {
        return ViewDataBinding.<PermissionsFragmentBinding>inflateInternal(inflater, R.layout.permissions_fragment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PermissionsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PermissionsFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // No parent is given, so the layout's root layout params are not resolved against a
        // container.
        return ViewDataBinding.<PermissionsFragmentBinding>inflateInternal(inflater, R.layout.permissions_fragment, null, false, bindingComponent);
    }
    @NonNull
    public static PermissionsFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PermissionsFragmentBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        return (PermissionsFragmentBinding)bind(bindingComponent, view, R.layout.permissions_fragment);
    }
}
