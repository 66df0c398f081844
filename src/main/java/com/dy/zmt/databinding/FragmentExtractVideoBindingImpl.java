/*
 * Fills FragmentExtractVideoBinding's fields from the layout's view tree. mapBindings walks the
 * tree and places each view whose id appears in sViewsWithIds at the listed index, and the private
 * constructor casts those slots in the order the parent constructor expects. The root FrameLayout
 * fills slot zero and becomes fragmentContent. No expression depends on the fragment variable, so
 * rebinding only clears the dirty flags.
 */
package com.dy.zmt.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dy.zmt.R;

public class FragmentExtractVideoBindingImpl extends FragmentExtractVideoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.appbar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.ivReload, 3);
        sViewsWithIds.put(R.id.recyclerView, 4);
        sViewsWithIds.put(R.id.hint_lin, 5);
        sViewsWithIds.put(R.id.amEmpty, 6);
    }

    public FragmentExtractVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentExtractVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            );
        // The root's tag is cleared and then set to this binding, which lets bind on the same view
        // return it.
        this.fragmentContent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings true until executeBindings zeroes the
                // flags.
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
        // Id 1 is the single variable this binding accepts; every other id returns false and
        // leaves the binding unchanged.
        if (1 == variableId) {
            setFragment((com.dy.zmt.mpv.fg.VideoExtractFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the reference; nothing is marked dirty and no rebind is requested.
     */
    public void setFragment(@Nullable com.dy.zmt.mpv.fg.VideoExtractFragment Fragment) {
        this.mFragment = Fragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole rebind, since no view takes a value from the
            // fragment.
            mDirtyFlags = 0;
        }
        // batch finished
    }

    /* Flag bitset */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
