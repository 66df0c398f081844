/*
 * Creates the concrete binding for fragment_water_remove. mapBindings walks the inflated tree once
 * and fills a 12-slot array using the static id-to-slot table. The private constructor then casts
 * slots 1 to 11 into the parent's fields. The root LinearLayout in slot 0 is kept privately. No
 * expressions are bound, so executeBindings just clears the dirty flag set by invalidateAll.
 */
package com.dy.zmt.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dy.zmt.R;

public class FragmentWaterRemoveBindingImpl extends FragmentWaterRemoveBinding {

    /**
     * Null, so mapBindings has no included layouts to resolve.
     */
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers follow the order the ids are put here; for example, R.id.title_tv gets 2
        // and is read back as titleTv.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.LeftIv, 1);
        sViewsWithIds.put(R.id.title_tv, 2);
        sViewsWithIds.put(R.id.videoLayout, 3);
        sViewsWithIds.put(R.id.mVideoView, 4);
        sViewsWithIds.put(R.id.cutVideoFrameView, 5);
        sViewsWithIds.put(R.id.mCropImageView, 6);
        sViewsWithIds.put(R.id.imageButton, 7);
        sViewsWithIds.put(R.id.mTvStart, 8);
        sViewsWithIds.put(R.id.rangeSeekBar, 9);
        sViewsWithIds.put(R.id.mTvEnd, 10);
        sViewsWithIds.put(R.id.btnStart, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentWaterRemoveBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots: 0 for the root and 1 to 11 for the ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentWaterRemoveBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent's parameter order; for example, btnStart is second but reads
        // slot 11. A layout change that gives a view another type fails here with
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.Button) bindings[11]
            , (com.dy.zmt.custom.CutVideoFrameView) bindings[5]
            , (android.widget.ImageButton) bindings[7]
            , (com.isseiaoki.simplecropview.CropImageView) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (xyz.doikki.videoplayer.player.VideoView) bindings[4]
            , (com.jaygoo.widget.RangeSeekBar) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            );
        // Keeps the root, which has no field in the parent.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's mapping tag; setRootTag then lets the binding be found from root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts dirty, so a first bind pass with no view work is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value means bindings are pending; executeBindings resets it.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports success for every id while storing nothing, as there is no variable field.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound to views; only the pending flag is cleared.
            mDirtyFlags = 0;
        }
    }
// dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
