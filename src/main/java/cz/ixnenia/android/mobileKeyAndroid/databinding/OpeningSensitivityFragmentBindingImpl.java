/*
 * Concrete binding for opening_sensitivity_fragment that finds its views in one pass of
 * mapBindings and keeps a single dirty bit. Slot 0 of the 11-entry array is the root ScrollView,
 * found by its tag, and slots 1 to 10 come from the id table. The layout has no includes,
 * variables or observed fields, so invalidation only schedules an executeBindings that clears the
 * flag.
 */
package cz.ixnenia.android.mobileKeyAndroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cz.ixnenia.android.mobileKeyAndroid.R;

public class OpeningSensitivityFragmentBindingImpl extends OpeningSensitivityFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings gets no include table.
        sIncludes = null;
        // Each id maps to its slot; the constructor below must cast the same slot indexes, for
        // example slider is slot 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.low, 1);
        sViewsWithIds.put(R.id.lowIcon, 2);
        sViewsWithIds.put(R.id.middle, 3);
        sViewsWithIds.put(R.id.highIcon, 4);
        sViewsWithIds.put(R.id.high, 5);
        sViewsWithIds.put(R.id.slider, 6);
        sViewsWithIds.put(R.id.selectedSensitivity, 7);
        sViewsWithIds.put(R.id.selectedSensitivityDescription, 8);
        sViewsWithIds.put(R.id.recyclerView, 9);
        sViewsWithIds.put(R.id.addExceptionButton, 10);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public OpeningSensitivityFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and returns 11 views in slot order: the root plus the ten
        // views listed in the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private OpeningSensitivityFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.SeekBar) bindings[6]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // The root was found by its binding tag; once it is mapped that tag is cleared.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so a later bind on that root returns this same
        // instance.
        setRootTag(root);
        // Marks the binding dirty so a first executeBindings is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag; it is assigned rather than ORed because a full rebind
                // covers any earlier state.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so every id returns true and nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change ever schedules a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole rebind, because no view here depends on bound data.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
