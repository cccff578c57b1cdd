/*
 * Starts the remove animation for every holder pending in the animator's a, adds each holder to j,
 * and finally empties a.
 */
package app.recycler.animation;

import androidx.recyclerview.widget.RecyclerView;

import eu.davidea.flexibleadapter.common.FlexibleItemAnimator;

import lc.AnimatedViewHolder;

public class PendingRemoveRunnable implements Runnable {

    public final FlexibleItemAnimator animator;

    public PendingRemoveRunnable(FlexibleItemAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void run() {
        int delay = 0;
        for (final RecyclerView.ViewHolder vh : animator.a) {
            if (vh instanceof AnimatedViewHolder) {
                ((AnimatedViewHolder) vh).animateRemoveImpl(animator.new DefaultRemoveVpaListener(vh), animator.getRemoveDuration(), delay);
            }
            animator.j.add(vh);
            delay++;
        }
        // The clearing happens only after the loop, because changing the list while the for-each
        // walks it would break the iteration.
        animator.a.clear();
    }
}
