/*
 * Key selector that returns only the refresh LoadState, so distinctUntilChangedBy ignores append
 * and prepend changes.
 */
package app.search.nav

import androidx.paging.LoadState
import androidx.paging.LoadStates

object RefreshStateSelector : (LoadStates) -> LoadState {
    override fun invoke(states: LoadStates): LoadState {
        return states.refresh
    }
}
