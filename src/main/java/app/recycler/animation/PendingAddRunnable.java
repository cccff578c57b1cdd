/*
 * Runs one batch of pending add animations for a FlexibleItemAnimator. Each holder in the list is
 * animated if it is an AnimatedViewHolder and is added to the animator's k either way. The emptied
 * batch is then removed from the animator's e.
 */
package app.recycler.animation;

import androidx.recyclerview.widget.RecyclerView;

import eu.davidea.flexibleadapter.common.FlexibleItemAnimator;

import java.util.ArrayList;

import lc.AnimatedViewHolder;

public class PendingAddRunnable implements Runnable {

    public final FlexibleItemAnimator animator;
    public final ArrayList items;

    public PendingAddRunnable(FlexibleItemAnimator animator, ArrayList items) {
        this.animator = animator;
        this.items = items;
    }

    @Override
    public void run() {
        // Each holder's index in the batch (0, 1, 2 and so on) is passed as the delay argument.
        // Every list element must be a ViewHolder, or the cast throws.
        int delay = 0;
        for (final Object o : items) {
            RecyclerView.ViewHolder vh = (RecyclerView.ViewHolder) o;
            if (vh instanceof AnimatedViewHolder) {
                ((AnimatedViewHolder) vh).animateAddImpl(animator.new DefaultAddVpaListener(vh), animator.getAddDuration(), delay);
            }
            animator.k.add(vh);
            delay++;
        }
        items.clear();
        animator.e.remove(items);
    }
}
