/*
 * Suspend block that ignores its scope and only calls AppInitializer.refresh with false.
 */
package app.episode

import kotlinx.coroutines.CoroutineScope
import util.AppInitializer

internal class ResumeSessionLambda : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AppInitializer.refresh(false)
    }
}
