/*
 * Fills the detail-materials binding's fields from the layout's view tree. A static table maps
 * twelve view ids to slots in an array that the base mapBindings fills, and the private
 * constructor casts each slot into the matching field. Slot zero is the root LinearLayout, which
 * has no id entry. The binding carries one variable, the fragment, but no expression reads it, so
 * executeBindings only clears the dirty flags. Every read and write of mDirtyFlags happens under
 * the object's own lock.
 */
package com.dy.zmt.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dy.zmt.R;

public class FragmentDetailMaterialsBindingImpl extends FragmentDetailMaterialsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title_left_iv, 1);
        sViewsWithIds.put(R.id.title_tv, 2);
        sViewsWithIds.put(R.id.reportTv, 3);
        sViewsWithIds.put(R.id.collectLin, 4);
        sViewsWithIds.put(R.id.collectIv, 5);
        sViewsWithIds.put(R.id.collectTv, 6);
        sViewsWithIds.put(R.id.loadingView, 7);
        sViewsWithIds.put(R.id.videoView, 8);
        sViewsWithIds.put(R.id.player1, 9);
        sViewsWithIds.put(R.id.play_wb, 10);
        sViewsWithIds.put(R.id.tv_fl, 11);
        sViewsWithIds.put(R.id.btnDown, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentDetailMaterialsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the array size: index 0 for the root plus the twelve indexes in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentDetailMaterialsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[12]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (com.mingle.widget.LoadingView) bindings[7]
            , (com.tencent.smtt.sdk.WebView) bindings[10]
            , (com.google.android.exoplayer2.ui.PlayerView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (xyz.doikki.videoplayer.player.VideoView) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on it, so a later bind on
        // root can find this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind through requestRebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2L is the only bit set, so hasPendingBindings reports true until
                // executeBindings resets the flags to zero.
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
        // Only variable id 1 is accepted; the value is cast to DetailMaterialsFragment, so a value
        // of another type throws ClassCastException, and any other id returns false.
        if (1 == variableId) {
            setFragment((com.dy.zmt.mpv.fg.DetailMaterialsFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the reference without touching mDirtyFlags or requesting a rebind, since no binding
     * expression depends on it.
     */
    public void setFragment(@Nullable com.dy.zmt.mpv.fg.DetailMaterialsFragment Fragment) {
        this.mFragment = Fragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the local field count passed up is 0), so no change is
        // ever reported.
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
