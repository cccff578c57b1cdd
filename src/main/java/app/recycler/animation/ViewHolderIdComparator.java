/*
 * Orders view holders by item id, largest first, because holder2's id is compared against
 * holder1's: for ids 5 and 9, compare returns 1, so the holder with id 9 sorts first.
 */
package app.recycler.animation;

import androidx.recyclerview.widget.RecyclerView;

import eu.davidea.flexibleadapter.common.FlexibleItemAnimator;

import java.util.Comparator;

public class ViewHolderIdComparator implements Comparator<RecyclerView.ViewHolder> {

    public ViewHolderIdComparator(FlexibleItemAnimator animator) {
    }

    @Override
    public int compare(RecyclerView.ViewHolder holder1, RecyclerView.ViewHolder holder2) {
        return Long.compare(holder2.getItemId(), holder1.getItemId());
    }
}
