package common

import dispatch.AppDispatchers
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import scope.CoroutineScopeFactory

/** Runs [action] every [periodMs] after a first delay, until [cancelled] is set or [job] is cancelled. */
class DownloadJob(private val action: (DownloadJob) -> Unit, private val periodMs: Long) {
    @Volatile
    var cancelled = false
    lateinit var job: Job

    fun start(delayMs: Long) {
        job = CoroutineScopeFactory.create(AppDispatchers.dispatcher).launch(start = CoroutineStart.LAZY) {
            delay(delayMs)
            while (!cancelled) {
                action(this@DownloadJob)
                delay(periodMs)
            }
        }
        job.start()
    }
}
