/*
 * Orders view holders by layout position, smallest first: positions 3 and 7 give 3 - 7 = -4, so
 * the holder at 3 sorts ahead.
 */
package app.recycler.animation;

import androidx.recyclerview.widget.RecyclerView;

import eu.davidea.flexibleadapter.common.FlexibleItemAnimator;

import java.util.Comparator;

public class ViewHolderPositionComparator implements Comparator<RecyclerView.ViewHolder> {

    public ViewHolderPositionComparator(FlexibleItemAnimator animator) {
    }

    @Override
    public int compare(RecyclerView.ViewHolder holder1, RecyclerView.ViewHolder holder2) {
        return holder1.getLayoutPosition() - holder2.getLayoutPosition();
    }
}
