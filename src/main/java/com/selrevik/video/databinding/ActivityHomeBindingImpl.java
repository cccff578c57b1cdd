/*
 * Binds a layout that has no variables. A static table maps view ids to slots in the array that
 * ViewDataBinding.mapBindings fills, and the constructor hands the mapped views to the parent.
 * Nothing is observed or bound, so the rebind cycle only sets and clears one dirty bit.
 */
package com.selrevik.video.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public class ActivityHomeBindingImpl extends ActivityHomeBinding {

    /**
     * Keys are layout view ids and values are indices into the bindings array. Index 0 is kept out
     * of the table because it holds the root layout.
     */
    @Nullable
    public static final SparseIntArray viewIdIndex =
      new SparseIntArray();

    /**
     * Starts at -1, with all bits set, so a pending rebind is reported before the constructor's
     * invalidateAll narrows it to 0x1.
     */
    public long dirtyFlags = -1;

    @NonNull
    public final ConstraintLayout rootLayout;

    static {
        viewIdIndex.put(2131362490, 1);
        viewIdIndex.put(2131362663, 2);
        viewIdIndex.put(2131362661, 3);
        viewIdIndex.put(2131362658, 4);
    }

    public ActivityHomeBindingImpl(
          @Nullable
          DataBindingComponent bindingComponent,
          @NonNull
          View root) {
      // 5 is the array size: the root at slot 0 plus the four ids in viewIdIndex.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, (ViewDataBinding.IncludedLayouts) null,
              viewIdIndex));
    }
    private ActivityHomeBindingImpl(DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // The local field count is 0 because nothing here is observed. Slots follow viewIdIndex:
        // slot 1 is the tab layout and slot 3 is the pager.
        super(bindingComponent, root, 0
            , (TabLayout) bindings[1]
            , (View) bindings[4]
            , (ViewPager2) bindings[3]
            , (View) bindings[2]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // The root's tag is cleared, then the binding is stored as the root tag so it can later be
        // found from the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment, not an OR, so any earlier flags collapse to the single bit
                // before the rebind is requested.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable is held, so the value is dropped and true is returned for every id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so a pass only clears the flags. After it, hasPendingBindings
            // returns false.
            this.dirtyFlags = 0;
        }
    }
}
