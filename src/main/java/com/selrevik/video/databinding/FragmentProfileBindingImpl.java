/*
 * Binds a layout that has no variables and fifty-nine id-mapped views. The static table gives each
 * view id a slot from 1 to 59, mapBindings fills a sixty-slot array with the root at slot 0, and
 * the constructor casts each slot to the type of the matching parent parameter. Nothing is
 * observed or bound, so the dirty flag only records that a rebind was requested, and
 * executeBindings clears it.
 */
package com.selrevik.video.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FragmentProfileBindingImpl extends FragmentProfileBinding {

    /**
     * The static block builds this once. Each put pairs a view id with its own array slot, from 1
     * to 59 with no slot repeated.
     */
    @Nullable
    public static final SparseIntArray viewIdIndex =
      new SparseIntArray();

    /**
     * -1 keeps hasPendingBindings true until invalidateAll sets this to 0x1 in the constructor.
     */
    public long dirtyFlags = -1;

    @NonNull
    public final ConstraintLayout rootLayout;

    static {
        viewIdIndex.put(2131362539, 1);
        viewIdIndex.put(2131362479, 2);
        viewIdIndex.put(2131362036, 3);
        viewIdIndex.put(2131362607, 4);
        viewIdIndex.put(2131362487, 5);
        viewIdIndex.put(2131361952, 6);
        viewIdIndex.put(2131361964, 7);
        viewIdIndex.put(2131362219, 8);
        viewIdIndex.put(2131362634, 9);
        viewIdIndex.put(2131362220, 10);
        viewIdIndex.put(2131361945, 11);
        viewIdIndex.put(2131362190, 12);
        viewIdIndex.put(2131362554, 13);
        viewIdIndex.put(2131362191, 14);
        viewIdIndex.put(2131362452, 15);
        viewIdIndex.put(2131361965, 16);
        viewIdIndex.put(2131362223, 17);
        viewIdIndex.put(2131362642, 18);
        viewIdIndex.put(2131362224, 19);
        viewIdIndex.put(2131362464, 20);
        viewIdIndex.put(2131361966, 21);
        viewIdIndex.put(2131362225, 22);
        viewIdIndex.put(2131362643, 23);
        viewIdIndex.put(2131362226, 24);
        viewIdIndex.put(2131362461, 25);
        viewIdIndex.put(2131361967, 26);
        viewIdIndex.put(2131362227, 27);
        viewIdIndex.put(2131362644, 28);
        viewIdIndex.put(2131362228, 29);
        viewIdIndex.put(2131362462, 30);
        viewIdIndex.put(2131361962, 31);
        viewIdIndex.put(2131362216, 32);
        viewIdIndex.put(2131362624, 33);
        viewIdIndex.put(2131362217, 34);
        viewIdIndex.put(2131361969, 35);
        viewIdIndex.put(2131362232, 36);
        viewIdIndex.put(2131362646, 37);
        viewIdIndex.put(2131362233, 38);
        viewIdIndex.put(2131361958, 39);
        viewIdIndex.put(2131362201, 40);
        viewIdIndex.put(2131362592, 41);
        viewIdIndex.put(2131362202, 42);
        viewIdIndex.put(2131361968, 43);
        viewIdIndex.put(2131362230, 44);
        viewIdIndex.put(2131362645, 45);
        viewIdIndex.put(2131362231, 46);
        viewIdIndex.put(2131361961, 47);
        viewIdIndex.put(2131362214, 48);
        viewIdIndex.put(2131362623, 49);
        viewIdIndex.put(2131362215, 50);
        viewIdIndex.put(2131361954, 51);
        viewIdIndex.put(2131362195, 52);
        viewIdIndex.put(2131362572, 53);
        viewIdIndex.put(2131362196, 54);
        viewIdIndex.put(2131362458, 55);
        viewIdIndex.put(2131361959, 56);
        viewIdIndex.put(2131362206, 57);
        viewIdIndex.put(2131362603, 58);
        viewIdIndex.put(2131362207, 59);
    }

    public FragmentProfileBindingImpl(
          @Nullable
          DataBindingComponent bindingComponent,
          @NonNull
          View root) {
      // 60 is the root slot plus 59 mapped ids. A new id needs both a new slot and a larger count
      // here.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 60, (ViewDataBinding.IncludedLayouts) null,
              viewIdIndex));
    }
    private FragmentProfileBindingImpl(DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // Casts follow the parent's parameter order, not slot order: cCenter is slot 11, llContent
        // slot 6, cUser slot 51, ivAvtar slot 3, vLine2 slot 2 and tvName slot 13. So headerLayout
        // holds slot 11, dividerView slot 2 and nameText slot 13. A cast that does not match the
        // view's type throws ClassCastException at construction.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[11]
            , (LinearLayout) bindings[6]
            , (ConstraintLayout) bindings[51]
            , (ConstraintLayout) bindings[39]
            , (ConstraintLayout) bindings[56]
            , (ConstraintLayout) bindings[47]
            , (ConstraintLayout) bindings[31]
            , (ConstraintLayout) bindings[7]
            , (ConstraintLayout) bindings[16]
            , (ConstraintLayout) bindings[21]
            , (ConstraintLayout) bindings[26]
            , (ConstraintLayout) bindings[43]
            , (ConstraintLayout) bindings[35]
            , (ImageView) bindings[3]
            , (ImageView) bindings[12]
            , (ImageView) bindings[14]
            , (ImageView) bindings[52]
            , (ImageView) bindings[54]
            , (ImageView) bindings[40]
            , (ImageView) bindings[42]
            , (ImageView) bindings[57]
            , (ImageView) bindings[59]
            , (ImageView) bindings[48]
            , (ImageView) bindings[50]
            , (ImageView) bindings[32]
            , (ImageView) bindings[34]
            , (ImageView) bindings[8]
            , (TextView) bindings[10]
            , (ImageView) bindings[17]
            , (ImageView) bindings[19]
            , (ImageView) bindings[22]
            , (ImageView) bindings[24]
            , (ImageView) bindings[27]
            , (ImageView) bindings[29]
            , (ImageView) bindings[44]
            , (ImageView) bindings[46]
            , (ImageView) bindings[36]
            , (ImageView) bindings[38]
            , (View) bindings[15]
            , (View) bindings[55]
            , (View) bindings[25]
            , (View) bindings[30]
            , (View) bindings[20]
            , (View) bindings[2]
            , (ScrollView) bindings[5]
            , (View) bindings[1]
            , (TextView) bindings[13]
            , (TextView) bindings[53]
            , (TextView) bindings[41]
            , (TextView) bindings[58]
            , (TextView) bindings[4]
            , (TextView) bindings[49]
            , (TextView) bindings[33]
            , (TextView) bindings[9]
            , (TextView) bindings[18]
            , (TextView) bindings[23]
            , (TextView) bindings[28]
            , (TextView) bindings[45]
            , (TextView) bindings[37]
            );
        // Slot 0 is the root and is never in viewIdIndex. Its tag is cleared, and then the binding
        // is stored on the root view.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned, not ORed, so any earlier value collapses to the single bit.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings runs.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id and discards the value, since there is nothing to store.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so this never reports a change that would trigger a
        // rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole pass; no view is written.
            this.dirtyFlags = 0;
        }
    }

    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
