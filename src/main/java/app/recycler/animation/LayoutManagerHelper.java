/*
 * Adapts whichever RecyclerView layout manager is in use to the IFlexibleLayoutManager position
 * and layout queries. Every query first resolves the manager through getActiveLayoutManager and
 * then branches on its type. A StaggeredGridLayoutManager reports one position per span, which is
 * reduced to a single value. Any other manager is treated as a LinearLayoutManager. Orientation
 * and span count fall back to vertical and 1 for managers that lack them.
 */
package app.recycler.animation;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import eu.davidea.flexibleadapter.common.IFlexibleLayoutManager;

public class LayoutManagerHelper implements IFlexibleLayoutManager {

    /**
     * Manager captured at construction; it is consulted only while recyclerView is null.
     */
    public RecyclerView.LayoutManager layoutManager;
    public RecyclerView recyclerView;

    public LayoutManagerHelper(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /**
     * Keeps the RecyclerView too, so later queries follow whatever manager it holds at that moment
     * rather than the one read here.
     */
    public LayoutManagerHelper(RecyclerView recyclerView) {
        this.layoutManager = recyclerView.getLayoutManager();
        this.recyclerView = recyclerView;
    }

    /** Returns the active LayoutManager. */
    public final RecyclerView.LayoutManager getActiveLayoutManager() {
        // Reading the RecyclerView on each call picks up a manager set or replaced after
        // construction. The stored layoutManager serves only when no RecyclerView is held.
        if (recyclerView != null) {
            return recyclerView.getLayoutManager();
        }
        return layoutManager;
    }

    @Override
    public int findFirstCompletelyVisibleItemPosition() {
        int pos;
        RecyclerView.LayoutManager layoutManager = getActiveLayoutManager();
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager slm = (StaggeredGridLayoutManager) layoutManager;
            // Takes the smallest first position across spans: per-span results [4, 2, 6] give 2.
            // The loop bound comes from getSpanCount, which for this manager type equals the
            // length of the returned array.
            pos = slm.findFirstCompletelyVisibleItemPositions(null)[0];
            for (int i = 1; i < getSpanCount(); i++) {
                int check = slm.findFirstCompletelyVisibleItemPositions(null)[i];
                if (check < pos)
                    pos = check;
            }
        } else {
            // Any manager that is not staggered is cast here. It must therefore be a
            // LinearLayoutManager or a subclass such as GridLayoutManager, or the cast throws
            // ClassCastException.
            LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
            pos = llm.findFirstCompletelyVisibleItemPosition();
        }
        return pos;
    }

    @Override
    public int findFirstVisibleItemPosition() {
        int pos;
        RecyclerView.LayoutManager layoutManager = getActiveLayoutManager();
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager slm = (StaggeredGridLayoutManager) layoutManager;
            // Same minimum across spans as above, but partly visible items count too.
            pos = slm.findFirstVisibleItemPositions(null)[0];
            for (int i = 1; i < getSpanCount(); i++) {
                int check = slm.findFirstVisibleItemPositions(null)[i];
                if (check < pos)
                    pos = check;
            }
        } else {
            LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
            pos = llm.findFirstVisibleItemPosition();
        }
        return pos;
    }

    @Override
    public int findLastCompletelyVisibleItemPosition() {
        int pos;
        RecyclerView.LayoutManager layoutManager = getActiveLayoutManager();
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager slm = (StaggeredGridLayoutManager) layoutManager;
            // Last positions take the largest value across spans instead: [5, 9, 7] gives 9.
            pos = slm.findLastCompletelyVisibleItemPositions(null)[0];
            for (int i = 1; i < getSpanCount(); i++) {
                int check = slm.findLastCompletelyVisibleItemPositions(null)[i];
                if (check > pos)
                    pos = check;
            }
        } else {
            LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
            pos = llm.findLastCompletelyVisibleItemPosition();
        }
        return pos;
    }

    @Override
    public int findLastVisibleItemPosition() {
        int pos;
        RecyclerView.LayoutManager layoutManager = getActiveLayoutManager();
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager slm = (StaggeredGridLayoutManager) layoutManager;
            // Same maximum across spans, with partly visible items included.
            pos = slm.findLastVisibleItemPositions(null)[0];
            for (int i = 1; i < getSpanCount(); i++) {
                int check = slm.findLastVisibleItemPositions(null)[i];
                if (check > pos)
                    pos = check;
            }
        } else {
            LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
            pos = llm.findLastVisibleItemPosition();
        }
        return pos;
    }

    @Override
    public int getOrientation() {
        // VERTICAL is returned for any manager that is neither linear nor staggered.
        // GridLayoutManager extends LinearLayoutManager, so it takes the first branch.
        int orientation = RecyclerView.VERTICAL;
        RecyclerView.LayoutManager layoutManager = getActiveLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
            orientation = llm.getOrientation();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager slm = (StaggeredGridLayoutManager) layoutManager;
            orientation = slm.getOrientation();
        }
        return orientation;
    }

    @Override
    public int getSpanCount() {
        // Starts at 1, so a plain LinearLayoutManager or any other type counts as a single span.
        int spanCount = 1;
        RecyclerView.LayoutManager layoutManager = getActiveLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager glm = (GridLayoutManager) layoutManager;
            spanCount = glm.getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager slm = (StaggeredGridLayoutManager) layoutManager;
            spanCount = slm.getSpanCount();
        }
        return spanCount;
    }
}
