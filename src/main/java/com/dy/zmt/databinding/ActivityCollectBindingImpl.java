/*
 * Binds a layout whose LinearLayout root holds a MagicIndicator and a QMUIViewPager. The public
 * constructor has mapBindings fill a three-slot array from the view tree. The private constructor
 * passes slots 1 and 2 to the superclass and keeps slot 0 as the root. The only state is
 * mDirtyFlags: invalidateAll sets it, executeBindings clears it and hasPendingBindings reads it.
 * No view is ever written, so binding only stores the CollectionHistAct in mFragment.
 */
package com.dy.zmt.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dy.zmt.R;

public class ActivityCollectBindingImpl extends ActivityCollectBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array. Slot 0 is the root, so ids start at 1, and
     * mapBindings is asked for 3 slots (0 to 2).
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.indicator, 1);
        sViewsWithIds.put(R.id.qmuiViewPager, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityCollectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A listed id that is not found in the tree leaves its slot null, and the casts in the
        // private constructor pass that null through.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityCollectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the abstract constructor's (alphabetical) order, not the slot numbers.
        super(bindingComponent, root, 0
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[1]
            , (com.qmuiteam.qmui.widget.QMUIViewPager) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag the root carried in the inflated layout now that it sits in slot 0.
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view so it can be looked up from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 1 (the fragment) is accepted, and any other id returns false.
        if (1 == variableId) {
            // A value that is not a CollectionHistAct throws ClassCastException here, while null
            // is accepted.
            setFragment((com.dy.zmt.mpv.activities.CollectionHistAct) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFragment(@Nullable com.dy.zmt.mpv.activities.CollectionHistAct Fragment) {
        // Sets no dirty bit and calls no requestRebind, and executeBindings reads no field, so no
        // view changes.
        this.mFragment = Fragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // batch finished
    }

    /* Flag bitset */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
