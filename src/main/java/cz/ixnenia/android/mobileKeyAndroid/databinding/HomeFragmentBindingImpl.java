/*
 * Concrete binding for home_fragment that finds every view in one pass of mapBindings and wires
 * the included common_searching_device_view layout as a child binding. The static tables give each
 * view a slot in a 20-entry array: slot 0 is the root, slot 1 is the include's parent, slot 2 is
 * the included binding, and slots 3 to 19 come from view ids. The layout declares no variables, so
 * the only state is mDirtyFlags. In it, bit 0 marks a change reported by the child and bit 1 marks
 * a full invalidation; executeBindings clears the flags and rebinds the child.
 */
package cz.ixnenia.android.mobileKeyAndroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cz.ixnenia.android.mobileKeyAndroid.BR;
import cz.ixnenia.android.mobileKeyAndroid.R;

public class HomeFragmentBindingImpl extends HomeFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The table is sized to the same 20 slots later passed to mapBindings. setIncludes(1, ...)
        // records that the view in slot 1 contains the include named common_searching_device_view,
        // whose binding goes into slot 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(20);
        sIncludes.setIncludes(1, 
            new String[] {"common_searching_device_view"},
            new int[] {2},
            new int[] {R.layout.common_searching_device_view});
        // Maps each resource id to its slot. Views without an entry here, the root and
        // operationBluetooth, are found through their binding tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.featureProblem, 3);
        sViewsWithIds.put(R.id.featureIcon, 4);
        sViewsWithIds.put(R.id.featureTitle, 5);
        sViewsWithIds.put(R.id.featureDescription, 6);
        sViewsWithIds.put(R.id.goToSettings, 7);
        sViewsWithIds.put(R.id.mkTransferBanner, 8);
        sViewsWithIds.put(R.id.mkTransferBannerTitle, 9);
        sViewsWithIds.put(R.id.mkTransferBannerText, 10);
        sViewsWithIds.put(R.id.noDevices, 11);
        sViewsWithIds.put(R.id.pairNewDevices, 12);
        sViewsWithIds.put(R.id.warningBar, 13);
        sViewsWithIds.put(R.id.warningText, 14);
        sViewsWithIds.put(R.id.pairingNotification, 15);
        sViewsWithIds.put(R.id.pairingProgress, 16);
        sViewsWithIds.put(R.id.cancelPairingButton, 17);
        sViewsWithIds.put(R.id.recyclerView, 18);
        sViewsWithIds.put(R.id.nfcOnly, 19);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public HomeFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and returns the 20 views and bindings in slot order, which
        // the private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private HomeFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields, matching field id 0 in onFieldChange. Each
        // index cast below must match the slot given to that view in the static tables, for
        // example cancelPairingButton is slot 17.
        super(bindingComponent, root, 1
            , (android.widget.ImageButton) bindings[17]
            , (cz.ixnenia.android.mobileKeyAndroid.databinding.CommonSearchingDeviceViewBinding) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[19]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.Button) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.ProgressBar) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[14]
            );
        // Makes devicesSearching a child of this binding, so its rebinds are run from this
        // binding's executeBindings and not on their own.
        setContainedBinding(this.devicesSearching);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Once these tag-located views are mapped, their lookup tags are no longer needed and are
        // cleared.
        this.mboundView0.setTag(null);
        this.operationBluetooth.setTag(null);
        // Stores this binding on the root view, so a later bind on that root returns this same
        // instance.
        setRootTag(root);
        // Setting the flags here schedules the first executeBindings, so the initial state is
        // applied before the views are shown.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 is the full-invalidation bit; plain assignment replaces any earlier bits
                // because a full rebind covers them.
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated as well, so a full rebind also refreshes the included layout.
        devicesSearching.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // There is pending work when this binding's own flags are nonzero or when the included
            // binding still has pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (devicesSearching.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so nothing is stored; every id returns true and has no
        // effect.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child gets the same owner, so observed data inside the included layout follows the
        // same lifecycle as this binding.
        devicesSearching.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is devicesSearching; any other id returns false, so no rebind is
        // scheduled.
        switch (localFieldId) {
            case 0 :
                return onChangeDevicesSearching((cz.ixnenia.android.mobileKeyAndroid.databinding.CommonSearchingDeviceViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDevicesSearching(cz.ixnenia.android.mobileKeyAndroid.databinding.CommonSearchingDeviceViewBinding DevicesSearching, int fieldId) {
        switch (fieldId) {
            // Only a whole-object change (BR._all) sets bit 0 and asks for a rebind; any other
            // field id returns false.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the child runs, so a change reported during the child's
            // rebind sets fresh bits and is not lost.
            mDirtyFlags = 0;
        }
        // Runs the child's pending bindings as part of this pass, which is the only visible work
        // this binding does.
        executeBindingsOn(devicesSearching);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): devicesSearching
        flag 1 (0x2L): null
    flag mapping end*/
}
