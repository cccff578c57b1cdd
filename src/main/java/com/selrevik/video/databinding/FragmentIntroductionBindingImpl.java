/*
 * Binds the introduction layout and keeps two title texts in step with the view model's series
 * LiveData. mapBindings fills a 55-slot array from the root, using id keys and six included image
 * layouts; the constructor passes the slots to the superclass by position and registers the
 * includes as contained bindings. Setters and change callbacks set bits in mDirtyFlags and request
 * a rebind. executeBindings takes and clears those bits under the lock, recomputes ttlText and
 * introductionTitle when the series, view model or invalidate-all bit is set, and then runs each
 * included binding. Invalidation, pending checks and the lifecycle owner are forwarded to all six
 * includes.
 */
package com.selrevik.video.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.selrevik.video.bean.parcel.Series;
import com.selrevik.video.view.ExpandableTextView;
import com.selrevik.video.viewmodel.PlayerViewModel;
import com.vanniktech.emoji.EmojiTextView;

public class FragmentIntroductionBindingImpl extends FragmentIntroductionBinding {

    /**
     * Describes the included layouts. Each entry is keyed by the slot of the parent view and lists
     * the tag names, the slots the include bindings occupy and the layouts they inflate.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(43);
        // Under slot 1, introductionMeta: slots 8, 9 and 10, which the constructor hands over as
        // introductionVideoFour, Five and Six.
        sIncludes.setIncludes(1, 
            new String[] {"include_small_vertical_image", "include_small_vertical_image", "include_small_vertical_image"},
            new int[] {8, 9, 10},
            new int[] {com.selrevik.video.R.layout.include_small_vertical_image, com.selrevik.video.R.layout.include_small_vertical_image, com.selrevik.video.R.layout.include_small_vertical_image});
        // Under slot 4, bottomActionBar: slots 5, 6 and 7, which become introductionVideoOne, Two
        // and Three.
        sIncludes.setIncludes(4, 
            new String[] {"include_small_vertical_image", "include_small_vertical_image", "include_small_vertical_image"},
            new int[] {5, 6, 7},
            new int[] {com.selrevik.video.R.layout.include_small_vertical_image, com.selrevik.video.R.layout.include_small_vertical_image, com.selrevik.video.R.layout.include_small_vertical_image});
        // Each id key maps to its slot in the bindings array. Slots 0 to 10 are absent here
        // because those views are reached through layout tags or as includes.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2114585552, 11);
        sViewsWithIds.put(2114585193, 12);
        sViewsWithIds.put(2114585201, 13);
        sViewsWithIds.put(2114585206, 14);
        sViewsWithIds.put(2114585205, 15);
        sViewsWithIds.put(2114585747, 16);
        sViewsWithIds.put(2114585498, 17);
        sViewsWithIds.put(2114585203, 18);
        sViewsWithIds.put(2114585736, 19);
        sViewsWithIds.put(2114585406, 20);
        sViewsWithIds.put(2114585197, 21);
        sViewsWithIds.put(2114585696, 22);
        sViewsWithIds.put(2114585170, 23);
        sViewsWithIds.put(2114585735, 24);
        sViewsWithIds.put(2114585721, 25);
        sViewsWithIds.put(2114585150, 26);
        sViewsWithIds.put(2114585746, 27);
        sViewsWithIds.put(2114584774, 28);
        sViewsWithIds.put(2114585767, 29);
        sViewsWithIds.put(2114585714, 30);
        sViewsWithIds.put(2114585725, 31);
        sViewsWithIds.put(2114585429, 32);
        sViewsWithIds.put(2114585667, 33);
        sViewsWithIds.put(2114584973, 34);
        sViewsWithIds.put(2114584974, 35);
        sViewsWithIds.put(2114584971, 36);
        sViewsWithIds.put(2114585705, 37);
        sViewsWithIds.put(2114585701, 38);
        sViewsWithIds.put(2114585702, 39);
        sViewsWithIds.put(2114585400, 40);
        sViewsWithIds.put(2114585041, 41);
        sViewsWithIds.put(2114585042, 42);
        // Slots 43 to 54: the views of the pickers, playlist and related series.
        sViewsWithIds.put(com.selrevik.video.R.id.tagsLayout, 43);
        sViewsWithIds.put(com.selrevik.video.R.id.ratingText, 44);
        sViewsWithIds.put(com.selrevik.video.R.id.loadingAnimation, 45);
        sViewsWithIds.put(com.selrevik.video.R.id.recommendList, 46);
        sViewsWithIds.put(com.selrevik.video.R.id.loadMoreButton, 47);
        sViewsWithIds.put(com.selrevik.video.R.id.playlistLayout, 48);
        sViewsWithIds.put(com.selrevik.video.R.id.regionText, 49);
        sViewsWithIds.put(com.selrevik.video.R.id.coverImage, 50);
        sViewsWithIds.put(com.selrevik.video.R.id.subtitleText, 51);
        sViewsWithIds.put(com.selrevik.video.R.id.favoriteButton, 52);
        sViewsWithIds.put(com.selrevik.video.R.id.ratingLayout, 53);
        sViewsWithIds.put(com.selrevik.video.R.id.shareButton, 54);
    }

    public FragmentIntroductionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 55 is the size of the bindings array, slots 0 to 54, which covers every index read in
        // the constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 55, sIncludes, sViewsWithIds));
    }
    private FragmentIntroductionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of observable local fields: 0 for seriesData and 1 to 6 for the included
        // bindings, matching the cases in onFieldChange. Each cast must match the view type
        // inflated at that slot, or construction fails with a ClassCastException.
        super(bindingComponent, root, 7
            , (Group) bindings[28]
            , (ConstraintLayout) bindings[1]
            , (TextView) bindings[36]
            , (ExpandableTextView) bindings[34]
            , (EmojiTextView) bindings[35]
            , (Group) bindings[41]
            , (Group) bindings[42]
            , (ImageView) bindings[26]
            , (ImageView) bindings[23]
            , (LinearLayout) bindings[12]
            , (LinearLayout) bindings[21]
            , (LinearLayoutCompat) bindings[4]
            , (LinearLayout) bindings[13]
            , (LinearLayout) bindings[18]
            , (LinearLayout) bindings[15]
            , (LinearLayout) bindings[14]
            , (LottieAnimationView) bindings[40]
            , (ImageView) bindings[20]
            , (RecyclerView) bindings[32]
            , (IncludeSmallVerticalImageBinding) bindings[5]
            , (IncludeSmallVerticalImageBinding) bindings[6]
            , (IncludeSmallVerticalImageBinding) bindings[7]
            , (IncludeSmallVerticalImageBinding) bindings[8]
            , (IncludeSmallVerticalImageBinding) bindings[9]
            , (IncludeSmallVerticalImageBinding) bindings[10]
            , (ImageView) bindings[17]
            , (NestedScrollView) bindings[11]
            , (TextView) bindings[33]
            , (TextView) bindings[3]
            , (TextView) bindings[22]
            , (TextView) bindings[38]
            , (AppCompatTextView) bindings[39]
            , (TextView) bindings[37]
            , (TextView) bindings[30]
            , (TextView) bindings[25]
            , (TextView) bindings[31]
            , (TextView) bindings[24]
            , (TextView) bindings[19]
            , (TextView) bindings[27]
            , (TextView) bindings[16]
            , (TextView) bindings[2]
            , (TextView) bindings[29]
            , (LinearLayout) bindings[43]
            , (TextView) bindings[44]
            , (ContentLoadingProgressBar) bindings[45]
            , (RecyclerView) bindings[46]
            , (TextView) bindings[47]
            , (LinearLayout) bindings[48]
            , (TextView) bindings[49]
            , (ImageView) bindings[50]
            , (TextView) bindings[51]
            , (ImageView) bindings[52]
            , (LinearLayout) bindings[53]
            , (TextView) bindings[54]
            );
        // Tags are cleared on the root and on the views that carry includes or expressions, so
        // they are not seen as unbound views on a later mapping.
        this.introductionMeta.setTag(null);
        this.bottomActionBar.setTag(null);
        ((FrameLayout) bindings[0]).setTag(null);
        // Registering each include as contained ties it to this binding, so it shares the
        // lifecycle owner and is rebound from here.
        setContainedBinding(this.introductionVideoOne);
        setContainedBinding(this.introductionVideoTwo);
        setContainedBinding(this.introductionVideoThree);
        setContainedBinding(this.introductionVideoFour);
        setContainedBinding(this.introductionVideoFive);
        setContainedBinding(this.introductionVideoSix);
        this.ttlText.setTag(null);
        this.introductionTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 is the invalidate-all bit. It alone passes the 0x181 mask, so the first
                // pass fills both titles even before a view model is set.
                mDirtyFlags = 0x100L;
        }
        // Included bindings keep their own dirty flags, so each is invalidated separately before
        // this binding requests its rebind.
        introductionVideoOne.invalidateAll();
        introductionVideoTwo.invalidateAll();
        introductionVideoThree.invalidateAll();
        introductionVideoFour.invalidateAll();
        introductionVideoFive.invalidateAll();
        introductionVideoSix.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work is pending when this binding or any include has work. The checks stop at the first
        // true result.
        if (introductionVideoOne.hasPendingBindings()) {
            return true;
        }
        if (introductionVideoTwo.hasPendingBindings()) {
            return true;
        }
        if (introductionVideoThree.hasPendingBindings()) {
            return true;
        }
        if (introductionVideoFour.hasPendingBindings()) {
            return true;
        }
        if (introductionVideoFive.hasPendingBindings()) {
            return true;
        }
        if (introductionVideoSix.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 17 is the viewModel variable id. Any other id returns false and nothing is stored.
        if (17 == variableId) {
            setViewModel((PlayerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PlayerViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x80 is the view model bit and lies inside the 0x181 mask, so a new model, or null,
            // refreshes both titles on the next pass.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // seriesData is LiveData, and data binding observes LiveData only while a lifecycle owner
        // is set. Without one, the registration in executeBindings would not deliver value
        // changes. Every include receives the same owner.
        super.setLifecycleOwner(lifecycleOwner);
        introductionVideoOne.setLifecycleOwner(lifecycleOwner);
        introductionVideoTwo.setLifecycleOwner(lifecycleOwner);
        introductionVideoThree.setLifecycleOwner(lifecycleOwner);
        introductionVideoFour.setLifecycleOwner(lifecycleOwner);
        introductionVideoFive.setLifecycleOwner(lifecycleOwner);
        introductionVideoSix.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the LiveData registered in executeBindings, and slots 1 to 6 go to the include
        // handlers. Slot 5 goes to the Six handler with bit 0x20, and slot 6 to the Five handler
        // with bit 0x40.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSeriesData((LiveData<Series>) object, fieldId);
            case 1 :
                return onChangeIntroductionVideoOne((IncludeSmallVerticalImageBinding) object, fieldId);
            case 2 :
                return onChangeIntroductionVideoTwo((IncludeSmallVerticalImageBinding) object, fieldId);
            case 3 :
                return onChangeIntroductionVideoThree((IncludeSmallVerticalImageBinding) object, fieldId);
            case 4 :
                return onChangeIntroductionVideoFour((IncludeSmallVerticalImageBinding) object, fieldId);
            case 5 :
                return onChangeIntroductionVideoSix((IncludeSmallVerticalImageBinding) object, fieldId);
            case 6 :
                return onChangeIntroductionVideoFive((IncludeSmallVerticalImageBinding) object, fieldId);
        }
        return false;
    }
    // fieldId 0 means the whole object changed
    private boolean onChangeViewModelSeriesData(LiveData<Series> ViewModelSeriesData, int fieldId) {
        // Only fieldId 0 counts. It sets bit 0x1, which lies in the 0x181 mask, so a new series
        // value rewrites both titles. Returning true asks the framework for a rebind.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeIntroductionVideoOne(IncludeSmallVerticalImageBinding IntroductionVideoOne, int fieldId) {
        // Bit 0x2 lies outside 0x181, so this change alone leaves this binding's texts untouched.
        // The includes still get executeBindingsOn at the end of every pass.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeIntroductionVideoTwo(IncludeSmallVerticalImageBinding IntroductionVideoTwo, int fieldId) {
        // The same pattern for include two, with bit 0x4.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeIntroductionVideoThree(IncludeSmallVerticalImageBinding IntroductionVideoThree, int fieldId) {
        // The same pattern for include three, with bit 0x8.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeIntroductionVideoFour(IncludeSmallVerticalImageBinding IntroductionVideoFour, int fieldId) {
        // The same pattern for include four, with bit 0x10.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeIntroductionVideoSix(IncludeSmallVerticalImageBinding IntroductionVideoSix, int fieldId) {
        // Bit 0x20, reached from local field 5.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeIntroductionVideoFive(IncludeSmallVerticalImageBinding IntroductionVideoFive, int fieldId) {
        // Bit 0x40, reached from local field 6.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear happen under the lock, so a change that arrives during the pass
            // sets a new bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PlayerViewModel viewModel = mViewModel;
        String hotString = null;
        String viewModelSeriesDataGetValueGetShowTitle = null;

        // 0x181 combines bit 0 (seriesData), bit 7 (viewModel) and bit 8 (invalidate all).
        // Example: dirtyFlags 0x4 from include two gives 0x4 & 0x181 = 0, so the block is skipped;
        // 0x80 from setViewModel gives 0x80, so it runs.
        if ((dirtyFlags & 0x181L) != 0) {
            LiveData<Series> viewModelSeriesData = null;
            if (viewModel != null) {
                // read viewModel.seriesData
                viewModelSeriesData = viewModel.seriesData;
            }
            // Slot 0 is registered again on every pass that reaches this line, so a replaced view
            // model or LiveData is observed in place of the old one, and null drops the
            // observation.
            updateLiveDataRegistration(0, viewModelSeriesData);

            Series viewModelSeriesDataGetValue = null;
            if (viewModelSeriesData != null) {
                // read viewModel.seriesData.getValue()
                viewModelSeriesDataGetValue = viewModelSeriesData.getValue();
            }

            // These defaults hold when no series is loaded: hot count 0 and a null title.
            int viewModelSeriesDataGetValueGetHot = 0;
            if (viewModelSeriesDataGetValue != null) {
                viewModelSeriesDataGetValueGetHot = viewModelSeriesDataGetValue.getHot();
                viewModelSeriesDataGetValueGetShowTitle = viewModelSeriesDataGetValue.getShowTitle();
            }
            // The string is formatted even without a series, so ttlText then shows it with 0.
            // Resources are taken from ttlText's context.
            hotString = this.ttlText.getResources().getString(2115174820, viewModelSeriesDataGetValueGetHot);
        }
        // This uses the same mask as the computation above, so views are written only when the
        // values were just recomputed. Otherwise hotString and the title would still be null and
        // would blank the texts.
        if ((dirtyFlags & 0x181L) != 0) {
            TextViewBindingAdapter.setText(this.ttlText, hotString);
            TextViewBindingAdapter.setText(this.introductionTitle, viewModelSeriesDataGetValueGetShowTitle);
        }
        // Each include runs its own pending bindings after this layout's texts are written.
        executeBindingsOn(introductionVideoOne);
        executeBindingsOn(introductionVideoTwo);
        executeBindingsOn(introductionVideoThree);
        executeBindingsOn(introductionVideoFour);
        executeBindingsOn(introductionVideoFive);
        executeBindingsOn(introductionVideoSix);
    }
    // dirty flag
    public long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): viewModel.seriesData
        flags 1-6 (0x2L-0x40L): included image bindings
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): invalidate all
    flag mapping end*/
}
