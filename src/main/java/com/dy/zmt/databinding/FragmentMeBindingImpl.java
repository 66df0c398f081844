/*
 * Builds the fragment_me binding and keeps the click listeners in step with the fragment variable.
 * setFragment stores the fragment, sets dirty bit 0x1 and requests a rebind. The later
 * executeBindings pass copies and clears the flags, wraps the fragment in one reused
 * OnClickListenerImpl and sets it on the clickable views. appbar and userInfoLayout are mapped
 * into the base class but receive no listener.
 */
package com.dy.zmt.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dy.zmt.BR;
import com.dy.zmt.R;

/**
 * The nine clickable views of fragment_me hand their clicks to fragment.onViewClicked(view),
 * the way a binding of android:onClick to the fragment variable does. The listeners are set by
 * executeBindings once setFragment has been called.
 */
public class FragmentMeBindingImpl extends FragmentMeBinding  {

    /**
     * No <include> layouts are bound, so there is no included-layout table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array. Slot 0 is the root, so ids start at 1, and
     * mapBindings is asked for 12 slots (0 to 11).
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Each id's slot must match the cast in the private constructor. Slot 5, userInfoLayout,
        // is passed last there because arguments follow the base constructor's order.
        sViewsWithIds.put(R.id.appbar, 1);
        sViewsWithIds.put(R.id.iv_head_image, 2);
        sViewsWithIds.put(R.id.nickname, 3);
        sViewsWithIds.put(R.id.ivVip, 4);
        sViewsWithIds.put(R.id.userInfoLayout, 5);
        sViewsWithIds.put(R.id.layoutVip, 6);
        sViewsWithIds.put(R.id.tvCollect, 7);
        sViewsWithIds.put(R.id.tv_feedback, 8);
        sViewsWithIds.put(R.id.tv_privacy, 9);
        sViewsWithIds.put(R.id.tv_privacy_1, 10);
        sViewsWithIds.put(R.id.tv_share, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private OnClickListenerImpl mFragmentOnViewClickedAndroidViewViewOnClickListener;

    public FragmentMeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 12 covers slots 0 through 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentMeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the abstract constructor's (alphabetical) order, not the slot numbers.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (com.qmuiteam.qmui.layout.QMUIFrameLayout) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (com.qmuiteam.qmui.layout.QMUIFrameLayout) bindings[5]
            );
        // Slot 0 is the root LinearLayout, which has no id entry. Its tag is cleared and
        // setRootTag records this binding on root.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the "null" bit of the bitset below. It alone makes dirtyFlags & 0x3
                // nonzero, so the first pass runs the listener code even when setFragment was
                // never called.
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
            // The cast throws ClassCastException for any object that is not a MeFragment; null
            // passes through.
            setFragment((com.dy.zmt.mpv.fg.MeFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the fragment and schedules executeBindings, which hands it to the click listeners.
     */
    public void setFragment(@Nullable com.dy.zmt.mpv.fg.MeFragment Fragment) {
        // The field is written outside the lock, while the dirty bit is set inside it.
        this.mFragment = Fragment;
        synchronized(this) {
            // Or-ing keeps bits already pending: flags 0x2 become 0x3, and either bit alone
            // triggers the listener update.
            mDirtyFlags |= 0x1L;
        }
        // Property-change callbacks for BR.fragment are told before the rebind is requested.
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing in one locked step means a setFragment arriving during this pass
            // sets a fresh bit and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener fragmentOnViewClickedAndroidViewViewOnClickListener = null;
        // Reading mFragment once keeps the same fragment for the whole pass, even if another
        // thread replaces it.
        com.dy.zmt.mpv.fg.MeFragment fragment = mFragment;

        if ((dirtyFlags & 0x3L) != 0) {
                // With a null fragment the local listener stays null, and the setOnClickListener
                // calls below then remove any listener set earlier.
                if (fragment != null) {
                    // read fragment::onViewClicked
                    fragmentOnViewClickedAndroidViewViewOnClickListener = (((mFragmentOnViewClickedAndroidViewViewOnClickListener == null) ? (mFragmentOnViewClickedAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mFragmentOnViewClickedAndroidViewViewOnClickListener).setValue(fragment));
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // One listener instance is shared by all nine views, since it holds only the fragment
            // and takes the clicked view from onClick's argument.
            this.ivHeadImage.setOnClickListener(fragmentOnViewClickedAndroidViewViewOnClickListener);
            this.ivVip.setOnClickListener(fragmentOnViewClickedAndroidViewViewOnClickListener);
            this.layoutVip.setOnClickListener(fragmentOnViewClickedAndroidViewViewOnClickListener);
            this.nickname.setOnClickListener(fragmentOnViewClickedAndroidViewViewOnClickListener);
            this.tvCollect.setOnClickListener(fragmentOnViewClickedAndroidViewViewOnClickListener);
            this.tvFeedback.setOnClickListener(fragmentOnViewClickedAndroidViewViewOnClickListener);
            this.tvPrivacy.setOnClickListener(fragmentOnViewClickedAndroidViewViewOnClickListener);
            this.tvPrivacy1.setOnClickListener(fragmentOnViewClickedAndroidViewViewOnClickListener);
            this.tvShare.setOnClickListener(fragmentOnViewClickedAndroidViewViewOnClickListener);
        }
    }

    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.dy.zmt.mpv.fg.MeFragment value;
        /**
         * Returns this for a non-null fragment and null otherwise, so the result can be installed
         * directly as the listener.
         */
        public OnClickListenerImpl setValue(com.dy.zmt.mpv.fg.MeFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view on, so a single onViewClicked serves all nine views.
            this.value.onViewClicked(arg0);
        }
    }

    /* Flag bitset
        flag 0 (0x1L): fragment
        flag 1 (0x2L): null
    */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
