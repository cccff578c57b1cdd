/*
 * Maps each dispatcher name that callers use onto one of the three kotlinx dispatchers, and adds
 * one single-thread pool for download storage work.
 */
package dispatch

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Executors

/**
 * The app's coroutine dispatchers, under the names its callers use.
 */
object AppDispatchers {
    val main: CoroutineDispatcher get() = Dispatchers.Main
    /**
     * For Java, Main and main would both get the getter name getMain, so this one is renamed
     * getMainDispatcher.
     */
    @get:JvmName("getMainDispatcher")
    val Main: CoroutineDispatcher get() = Dispatchers.Main
    val io: CoroutineDispatcher get() = Dispatchers.IO
    val IO: CoroutineDispatcher get() = Dispatchers.IO
    /**
     * INTERNET is only another name for IO, so network work shares that pool.
     */
    val INTERNET: CoroutineDispatcher get() = Dispatchers.IO
    val background: CoroutineDispatcher get() = Dispatchers.Default
    val computation: CoroutineDispatcher get() = Dispatchers.Default
    val dispatcher: CoroutineDispatcher get() = Dispatchers.Default

    /** One thread for the download engine's storage work. */
    val downloadPool: CoroutineDispatcher by lazy { Executors.newSingleThreadExecutor().asCoroutineDispatcher() }
}
