/*
 * Collects the son-pic layout's views into the superclass fields. mapBindings walks the inflated
 * tree with a seven-entry id table and fills an eight-slot array whose slot 0 is the root
 * LinearLayout. The constructor then casts the slots, registers the binding on the root and
 * invalidates. Nothing is data-bound, so executeBindings has no view updates to make and only
 * zeroes the flag that hasPendingBindings checks.
 */
package com.dy.zmt.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dy.zmt.R;

public class FragmentSonPicBindingImpl extends FragmentSonPicBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // llContent takes slot 1 even though the superclass lists it sixth; the constructor's
        // casts must match these numbers.
        sViewsWithIds.put(R.id.llContent, 1);
        sViewsWithIds.put(R.id.fg_download_hint_lin, 2);
        sViewsWithIds.put(R.id.acSearchLoadLin, 3);
        sViewsWithIds.put(R.id.acSearchLoadView, 4);
        sViewsWithIds.put(R.id.imgContent, 5);
        sViewsWithIds.put(R.id.recyclerView, 6);
        sViewsWithIds.put(R.id.button, 7);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    private long mDirtyFlags = -1L;
    public FragmentSonPicBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: seven ids plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentSonPicBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3]
            , (com.mingle.widget.LoadingView) bindings[4]
            , (android.widget.Button) bindings[7]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            );
        // The root is kept in a private field because the superclass declares no field for it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Nonzero marks the binding as pending; the exact value matters only in that it is
                // not zero.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Reports true for every id and stores nothing, since the class holds no variables.
            return variableSet;
    }

}
