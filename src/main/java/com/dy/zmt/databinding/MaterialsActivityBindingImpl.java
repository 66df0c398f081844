/*
 * Implements the materials screen binding by mapping each identified view of the layout to a fixed
 * slot in an array and handing the slots to the parent constructor. Construction resolves all
 * views in one pass, tags the root and marks everything dirty. The layout has no variables or
 * observed fields. invalidateAll, hasPendingBindings and executeBindings therefore only set, test
 * and clear one dirty flag under the object's lock.
 */
package com.dy.zmt.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dy.zmt.R;

/**
 * The concrete type that the inflate and bind helpers produce for materials_activity.
 */
public class MaterialsActivityBindingImpl extends MaterialsActivityBinding  {

    /**
     * No included layouts, so mapBindings has nothing nested to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is reserved for the root layout.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 18 are assigned here; together with root slot 0 they account for the array
        // size of 19 requested in the public constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.line_search, 1);
        sViewsWithIds.put(R.id.line_back, 2);
        sViewsWithIds.put(R.id.iv_search, 3);
        sViewsWithIds.put(R.id.fragmentContent, 4);
        sViewsWithIds.put(R.id.edit_search, 5);
        sViewsWithIds.put(R.id.deleteIV, 6);
        sViewsWithIds.put(R.id.llEmpty, 7);
        sViewsWithIds.put(R.id.acSearchLoadLin, 8);
        sViewsWithIds.put(R.id.acSearchLoadView, 9);
        sViewsWithIds.put(R.id.acHistLin, 10);
        sViewsWithIds.put(R.id.historyRv, 11);
        sViewsWithIds.put(R.id.tvclear, 12);
        sViewsWithIds.put(R.id.tvemptys, 13);
        sViewsWithIds.put(R.id.acSearchHintLin, 14);
        sViewsWithIds.put(R.id.acSearchHintRv, 15);
        sViewsWithIds.put(R.id.acSearchDataLin, 16);
        sViewsWithIds.put(R.id.refreshLayout, 17);
        sViewsWithIds.put(R.id.rvTaskList, 18);
    }
    /**
     * The root LinearLayout, held separately because no public field exposes it.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public MaterialsActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the slot count: root at 0 plus the 18 ids registered above. A smaller value would
        // drop views and leave later casts reading missing entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the filled slot array and distributes it; the public constructor exists only to
     * compute that array first.
     */
    private MaterialsActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each index must match the slot registered for that id: for example, R.id.acHistLin was
        // put at 10, so bindings[10] becomes the acHistLin argument. The cast types must also
        // match the real views in the layout.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (android.widget.LinearLayout) bindings[8]
            , (com.mingle.widget.LoadingView) bindings[9]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.EditText) bindings[5]
            , (android.widget.FrameLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[7]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[17]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            );
        // Slot 0 is the root view itself, as mapBindings fills it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag on the root LinearLayout now that the mapping pass has read it.
        this.mboundView0.setTag(null);
        // Attaches this binding to the root, so a later bind on the same view can find it.
        setRootTag(root);
        // Marks the binding dirty at creation and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x1 is the only flag in use, so setting it means a rebind is pending.
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock; requestRebind schedules executeBindings, which clears the flag
        // again.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flag under the same lock that invalidateAll and executeBindings use to write
        // it.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable fields exist, so the id and the value are ignored and true is returned for
        // every call.
        boolean variableSet = true;
          return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local fields were registered, so no change notification can arise and false is
        // always returned.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No binding expressions to evaluate; running means only clearing the pending state so
            // hasPendingBindings turns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
