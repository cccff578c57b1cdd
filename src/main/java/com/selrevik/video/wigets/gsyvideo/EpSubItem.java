/*
 * Wraps an Episode as a draggable row in a FlexibleAdapter list, keyed by the episode's play id
 * code. bindViewHolder shows the display name and asks the OnCurrentSelectedListener whether this
 * episode is selected to choose the text color. ChildViewHolder finds the title view and supplies
 * a fade-and-grow scroll animation, and shouldNotifyChange lets the adapter skip rebinding when
 * the episode is unchanged.
 */
package com.selrevik.video.wigets.gsyvideo;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selrevik.video.bean.parcel.Episode;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import display.DensityUtil2;

import java.io.Serializable;
import java.util.List;

import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.IHeader;

import tv.danmaku.ijk.media.exo2.R;

public class EpSubItem extends AbstractItem<EpSubItem.ChildViewHolder> {
    private final Episode mEpisode;
    private final OnCurrentSelectedListener mListener;
    public IHeader header;

    public EpSubItem(Episode episode, OnCurrentSelectedListener listener) {
        // The play id code becomes the item id, so episodes sharing a code compare equal as rows.
        super(episode.getPlayIdCode());
        this.mEpisode = episode;
        this.mListener = listener;
        setDraggable(true);
    }

    @Override
    public int getLayoutRes() {
        // layout resource id
        return 2114781292;
    }

    @Override
    public ChildViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ChildViewHolder(view, adapter);
    }

    @Override
    public String toString() {
        return "EpSubItem[" + super.toString() + "]";
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ChildViewHolder holder, int position, List<Object> payloads) {
        holder.mTitle.setText(mEpisode.getDisplayName());
        Resources resources = holder.mTitle.getContext().getResources();
        // Asked on each bind, so a new selection shows only after the row is rebound.
        if (mListener.isSelected(getEpisode())) {
            // highlight color resource id
            holder.mTitle.setTextColor(resources.getColor(2114322483));
        } else {
            holder.mTitle.setTextColor(resources.getColor(R.color.white));
        }
    }

    public static final class ChildViewHolder extends FlexibleViewHolder {

        public TextView mTitle;

        public ChildViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            mTitle = (TextView) view.findViewById(R.id.title);
        }

        @Override
        public float getActivationElevation() {
            return DensityUtil2.dpToPx(4);
        }

        @Override
        public void scrollAnimators(@NonNull List<Animator> animators, int position, boolean isForward) {
            View item = itemView;
            // Alpha is set to 0 first so the row stays hidden until the animators fade it in while
            // scaling it from zero to full size.
            item.setAlpha(0f);
            animators.add(ObjectAnimator.ofFloat(item, "alpha", 0f, 1f));
            animators.add(ObjectAnimator.ofFloat(item, "scaleX", 0f, 1f));
            animators.add(ObjectAnimator.ofFloat(item, "scaleY", 0f, 1f));
        }
    }

    public interface OnCurrentSelectedListener {
        boolean isSelected(Episode episode);
    }

    public boolean filter(Serializable constraint) {
        // The constraint must be a String, or the cast throws ClassCastException.
        return filter((String) constraint);
    }

    /**
     * @param text Case all lower {@code String}.
     * @return true if filter matches the title
     */
    public boolean filter(String text) {
        // The constructor never sets title, so this matches only after setTitle; the title is
        // lower-cased and trimmed, so text must be lower case, e.g. "Episode 3 " matches "ode 3".
        return getTitle() != null && getTitle().toLowerCase().trim().contains(text);
    }

    public Episode getEpisode() {
        return mEpisode;
    }

    @Override
    public boolean shouldNotifyChange(IFlexible newItem) {
        EpSubItem upd = (EpSubItem) newItem;
        // newItem must be an EpSubItem; true means the episodes differ under Episode.equals.
        return !mEpisode.equals(upd.getEpisode());
    }
}
