/*
 * Creates the home-page binding in two steps. The public constructor has mapBindings walk the
 * inflated tree and fill a 25-slot array from the id table. The private constructor then casts
 * each slot to its view type and passes it up to FragmentHomePageBinding. Besides the fragment,
 * the only mutable state is one long of dirty flags: invalidateAll sets it, hasPendingBindings
 * reads it and executeBindings clears it, each inside synchronized(this). No view expression is
 * bound, so a rebind pass leaves the screen as it was.
 */
package com.dy.zmt.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dy.zmt.R;

/**
 * Concrete binding with one variable, the fragment. executeBindings writes nothing to the views
 * and only clears the dirty state.
 */
public class FragmentHomePageBindingImpl extends FragmentHomePageBinding  {

    /**
     * No <include> layouts are bound here, so the table of included layouts is null.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array. Slot 0 is the root, so ids start at 1, and
     * mapBindings is asked for 25 slots (0 to 24).
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Each put pairs a view id with a slot, and the private constructor must cast that same
        // slot. For example, R.id.banner goes to slot 10, which is read back as bindings[10] and
        // cast to Banner.
        sViewsWithIds.put(R.id.appBarLayout, 1);
        sViewsWithIds.put(R.id.collapsingToolbar, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.ivBack, 4);
        sViewsWithIds.put(R.id.tvTitle, 5);
        sViewsWithIds.put(R.id.line_search, 6);
        sViewsWithIds.put(R.id.goSearch, 7);
        sViewsWithIds.put(R.id.iv_search, 8);
        sViewsWithIds.put(R.id.edit_search, 9);
        sViewsWithIds.put(R.id.banner, 10);
        sViewsWithIds.put(R.id.ivBanner, 11);
        sViewsWithIds.put(R.id.fgIndexAppLin, 12);
        sViewsWithIds.put(R.id.fgIndexAppIv0, 13);
        sViewsWithIds.put(R.id.plan0, 14);
        sViewsWithIds.put(R.id.plan1, 15);
        sViewsWithIds.put(R.id.plan2, 16);
        sViewsWithIds.put(R.id.plan3, 17);
        sViewsWithIds.put(R.id.homeBotLin, 18);
        sViewsWithIds.put(R.id.layoutLocalMov0, 19);
        sViewsWithIds.put(R.id.layoutLocalMov1, 20);
        sViewsWithIds.put(R.id.layoutLocalMov2, 21);
        sViewsWithIds.put(R.id.layoutLocalMov3, 22);
        sViewsWithIds.put(R.id.indicator, 23);
        sViewsWithIds.put(R.id.qmuiViewPager, 24);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public FragmentHomePageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 25 has to cover every slot named in the table, 0 through 24, because the array
        // is indexed by those slot numbers.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private FragmentHomePageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the abstract constructor's (alphabetical) order, not the slot numbers.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (com.youth.banner.Banner) bindings[10]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[18]
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[23]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.RelativeLayout) bindings[6]
            , (com.qmuiteam.qmui.layout.QMUIFrameLayout) bindings[14]
            , (com.qmuiteam.qmui.layout.QMUIFrameLayout) bindings[15]
            , (com.qmuiteam.qmui.layout.QMUIFrameLayout) bindings[16]
            , (com.qmuiteam.qmui.layout.QMUIFrameLayout) bindings[17]
            , (com.qmuiteam.qmui.widget.QMUIViewPager) bindings[24]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            , (android.widget.TextView) bindings[5]
            );
        // Slot 0 is the root CoordinatorLayout. It has no entry in the id table and is kept only
        // in this private field. Its tag is cleared, and setRootTag then records this binding on
        // root so it can be found from the root view later.
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than or-ing replaces the all-ones starting value, so after
                // construction the flags are exactly 0x2 until the first pass clears them.
                mDirtyFlags = 0x2L;
        }
        // requestRebind runs outside the lock, which is held only for the flag write.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Taking the same lock as the writers means a flag set on another thread is seen here.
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
            // The cast throws ClassCastException for any object that is not a HomePageFragment;
            // null passes through.
            setFragment((com.dy.zmt.mpv.fg.HomePageFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the reference. No dirty flag is set and no rebind is requested.
     */
    public void setFragment(@Nullable com.dy.zmt.mpv.fg.HomePageFragment Fragment) {
        this.mFragment = Fragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passed a local field count of 0, so no observable field is tracked and
        // there is nothing to react to.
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
