package network.request

/**
 * What happened to a list shown from the server: a failure, items that are gone ([ListAction],
 * [Remove]), or the whole list finished with ([Finished], [Refresh] after clearing it all).
 */
sealed class ListActions<T> {
    class Error<T>(val throwable: Throwable? = null) : ListActions<T>()

    open class ListAction<T>(val items: List<T>) : ListActions<T>()

    open class Finished<T> : ListActions<T>()

    class Refresh<T> : Finished<T>()

    @Suppress("UNCHECKED_CAST")
    class Remove<T>(items: List<Any?>?) : ListAction<T>(items.orEmpty() as List<T>)
}
