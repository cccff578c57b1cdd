package paging

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadStates
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The load states of the paging source itself, out of an adapter's combined states.
 */
fun Flow<CombinedLoadStates>.asLoadStates(): Flow<LoadStates> = map { it.source }
