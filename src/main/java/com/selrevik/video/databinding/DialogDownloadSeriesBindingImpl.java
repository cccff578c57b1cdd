/*
 * Binds a dialog layout that has no variables. A static id table places eight views in slots 1 to
 * 8 of the bindings array, with slot 0 as the root, and the constructor passes them to the parent
 * in its parameter order. Invalidation, the pending check and execution only set, test and clear
 * one dirty bit.
 */
package com.selrevik.video.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class DialogDownloadSeriesBindingImpl extends DialogDownloadSeriesBinding {

    /**
     * Maps layout view ids to binding slots. The static block fills it once, before any instance
     * is made.
     */
    @Nullable
    public static final SparseIntArray viewIdIndex =
      new SparseIntArray();

    /**
     * -1 reports pending bindings until the constructor's invalidateAll sets it to 0x1.
     */
    public long dirtyFlags = -1;

    @NonNull
    public final ConstraintLayout rootLayout;

    static {
        viewIdIndex.put(2131362636, 1);
        viewIdIndex.put(2131362255, 2);
        viewIdIndex.put(2131362617, 3);
        viewIdIndex.put(2131362211, 4);
        viewIdIndex.put(2131362555, 5);
        viewIdIndex.put(2131362582, 6);
        viewIdIndex.put(2131362581, 7);
        viewIdIndex.put(2131362378, 8);
    }

    public DialogDownloadSeriesBindingImpl(
          @Nullable
          DataBindingComponent bindingComponent,
          @NonNull
          View root) {
      // 9 slots: the root plus the eight mapped ids. A new mapped id needs a new slot and a larger
      // count.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, (ViewDataBinding.IncludedLayouts) null,
              viewIdIndex));
    }
    private DialogDownloadSeriesBindingImpl(DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // Parameter order differs from slot order: the first view argument is the ImageView in
        // slot 4, and the RecyclerView is slot 8.
        super(bindingComponent, root, 0
            , (ImageView) bindings[4]
            , (LinearLayout) bindings[2]
            , (RecyclerView) bindings[8]
            , (TextView) bindings[5]
            , (TextView) bindings[7]
            , (TextView) bindings[6]
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the first rebind once every field is assigned and the root tag is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // No variables exist, so every id is accepted and the value is discarded.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Only the dirty flags are cleared; no view is touched.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
