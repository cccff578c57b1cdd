/*
 * Declares the typed view fields of the introduction screen and the bindable PlayerViewModel that
 * a concrete subclass fills and observes. The subclass inflates or maps the layout and passes
 * every view to the constructor by position; the constructor stores them in final fields that
 * callers read directly. The static bind methods attach to an existing view of the
 * fragment_introduction layout and return the subclass instance as this type. The view model must
 * be set through setViewModel, because only that path marks the binding dirty and schedules the
 * pass that writes the titles.
 */
package com.selrevik.video.databinding;

import android.view.View;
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.selrevik.video.R;
import com.selrevik.video.view.ExpandableTextView;
import com.selrevik.video.viewmodel.PlayerViewModel;
import com.vanniktech.emoji.EmojiTextView;

public abstract class FragmentIntroductionBinding extends ViewDataBinding {

    public static final int NONE;

    /**
     * Written by the subclass's setViewModel, which also sets the view model dirty bit and
     * requests a rebind. Assigning the field directly skips both, so ttlText and introductionTitle
     * would keep their old text.
     */
    @Bindable
    public PlayerViewModel mViewModel;

    @NonNull
    public final Group actorGroup;

    @NonNull
    public final ConstraintLayout introductionMeta;

    @NonNull
    public final ExpandableTextView grounpExpandableText;

    @NonNull
    public final Group recommendGroup;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final ImageView cover;

    @NonNull
    public final LinearLayout commentLayout;

    @NonNull
    public final LinearLayout interested;

    @NonNull
    public final LinearLayoutCompat bottomActionBar;

    @NonNull
    public final LinearLayout playlist;

    @NonNull
    public final LinearLayout share;

    @NonNull
    public final LottieAnimationView headerLiked;

    @NonNull
    public final ImageView headerSharing;

    @NonNull
    public final RecyclerView seasonList;

    /**
     * Each of the six included layouts carries its own binding. The subclass registers them as
     * contained bindings and forwards invalidation, the lifecycle owner and executeBindings to
     * each, so they rebind together with this one.
     */
    @NonNull
    public final IncludeSmallVerticalImageBinding introductionVideoOne;

    @NonNull
    public final IncludeSmallVerticalImageBinding introductionVideoTwo;

    @NonNull
    public final IncludeSmallVerticalImageBinding introductionVideoThree;

    @NonNull
    public final IncludeSmallVerticalImageBinding introductionVideoFour;

    @NonNull
    public final IncludeSmallVerticalImageBinding introductionVideoFive;

    @NonNull
    public final IncludeSmallVerticalImageBinding introductionVideoSix;

    @NonNull
    public final ImageView introductionImage;

    @NonNull
    public final NestedScrollView bottomSheet;

    /**
     * The subclass writes this text from the view model's hot count through a format string
     * resource, using 0 when no series is loaded.
     */
    @NonNull
    public final TextView ttlText;

    @NonNull
    public final TextView actorText;

    @NonNull
    public final TextView alternateTitleText;

    @NonNull
    public final AppCompatTextView directorText;

    @NonNull
    public final TextView interestedText;

    @NonNull
    public final TextView introductionText;

    @NonNull
    public final TextView languageText;

    @NonNull
    public final TextView textTagOne;

    @NonNull
    public final TextView textTagTwo;

    @NonNull
    public final TextView textTagThree;

    /**
     * The subclass sets this from the loaded series' show title and writes a null title when the
     * view model, its LiveData or the series value is null.
     */
    @NonNull
    public final TextView introductionTitle;

    @NonNull
    public final TextView updateText;

    @NonNull
    public final TextView yearText;

    @NonNull
    public final TextView durationText;

    @NonNull
    public final LinearLayout tagsLayout;

    @NonNull
    public final TextView ratingText;

    @NonNull
    public final ContentLoadingProgressBar loadingAnimation;

    @NonNull
    public final RecyclerView recommendList;

    @NonNull
    public final TextView loadMoreButton;

    @NonNull
    public final LinearLayout playlistLayout;

    @NonNull
    public final TextView regionText;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final ImageView favoriteButton;

    @NonNull
    public final LinearLayout ratingLayout;

    @NonNull
    public final TextView shareButton;

    static {
        NONE = 0;
    }

    /**
     * Views are matched by position, not by name. The third parameter is yearText although that
     * field is declared near the end, so the subclass passing bindings[36] third makes that view
     * yearText. Moving or inserting a parameter shifts every view after it, so this signature and
     * the subclass's argument list must change together.
     */
    public FragmentIntroductionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Group actorGroup, ConstraintLayout introductionMeta, TextView yearText
        , ExpandableTextView grounpExpandableText, EmojiTextView copyright, Group recommendGroup
        , Group seasonGroup, ImageView closeButton, ImageView cover, LinearLayout commentLayout
        , LinearLayout interested, LinearLayoutCompat bottomActionBar, LinearLayout interestedLayout
        , LinearLayout playlist, LinearLayout share, LinearLayout textTagOneLayout
        , LottieAnimationView headerLiked, ImageView headerSharing, RecyclerView seasonList
        , IncludeSmallVerticalImageBinding introductionVideoOne, IncludeSmallVerticalImageBinding introductionVideoTwo
        , IncludeSmallVerticalImageBinding introductionVideoThree, IncludeSmallVerticalImageBinding introductionVideoFour
        , IncludeSmallVerticalImageBinding introductionVideoFive, IncludeSmallVerticalImageBinding introductionVideoSix
        , ImageView introductionImage, NestedScrollView bottomSheet, TextView ytText, TextView ttlText
        , TextView actorText, TextView alternateTitleText, AppCompatTextView directorText, TextView seriesText
        , TextView interestedText, TextView durationText, TextView introductionText, TextView languageText
        , TextView textTagOne, TextView textTagTwo, TextView textTagThree, TextView introductionTitle
        , TextView updateText
        , LinearLayout tagsLayout
        , TextView ratingText
        , ContentLoadingProgressBar loadingAnimation
        , RecyclerView recommendList
        , TextView loadMoreButton
        , LinearLayout playlistLayout
        , TextView regionText
        , ImageView coverImage
        , TextView subtitleText
        , ImageView favoriteButton
        , LinearLayout ratingLayout
        , TextView shareButton) {
        // The superclass records the component and root and prepares _localFieldCount observer
        // slots. The subclass passes 7: one for the series LiveData and six for the included
        // bindings.
        super(_bindingComponent, _root, _localFieldCount);
        this.actorGroup = actorGroup;
        this.introductionMeta = introductionMeta;
        this.grounpExpandableText = grounpExpandableText;
        this.recommendGroup = recommendGroup;
        this.closeButton = closeButton;
        this.cover = cover;
        this.commentLayout = commentLayout;
        this.interested = interested;
        this.bottomActionBar = bottomActionBar;
        this.playlist = playlist;
        this.share = share;
        this.headerLiked = headerLiked;
        this.headerSharing = headerSharing;
        this.seasonList = seasonList;
        this.introductionVideoOne = introductionVideoOne;
        this.introductionVideoTwo = introductionVideoTwo;
        this.introductionVideoThree = introductionVideoThree;
        this.introductionVideoFour = introductionVideoFour;
        this.introductionVideoFive = introductionVideoFive;
        this.introductionVideoSix = introductionVideoSix;
        this.introductionImage = introductionImage;
        this.bottomSheet = bottomSheet;
        this.ttlText = ttlText;
        this.actorText = actorText;
        this.alternateTitleText = alternateTitleText;
        this.directorText = directorText;
        this.interestedText = interestedText;
        this.introductionText = introductionText;
        this.languageText = languageText;
        this.textTagOne = textTagOne;
        this.textTagTwo = textTagTwo;
        this.textTagThree = textTagThree;
        this.introductionTitle = introductionTitle;
        this.updateText = updateText;
        this.yearText = yearText;
        this.durationText = durationText;
        this.tagsLayout = tagsLayout;
        this.ratingText = ratingText;
        this.loadingAnimation = loadingAnimation;
        this.recommendList = recommendList;
        this.loadMoreButton = loadMoreButton;
        this.playlistLayout = playlistLayout;
        this.regionText = regionText;
        this.coverImage = coverImage;
        this.subtitleText = subtitleText;
        this.favoriteButton = favoriteButton;
        this.ratingLayout = ratingLayout;
        this.shareButton = shareButton;
    }

    /**
     * The subclass stores the model, sets its dirty bit, notifies property id 17 and requests a
     * rebind. A null model is accepted, and the next pass then clears the observed LiveData and
     * writes default texts.
     */
    public abstract void setViewModel(@Nullable PlayerViewModel viewModel);

    /**
     * Uses DataBindingUtil's default component and otherwise behaves like the two-argument form.
     */
    public static FragmentIntroductionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentIntroductionBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentIntroductionBinding) bind(component, view, R.layout.fragment_introduction);
    }
}
