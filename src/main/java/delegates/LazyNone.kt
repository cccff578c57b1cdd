package delegates

/** A lazy value for main-thread use only: made on first read, without locking. */
fun <T> lazyNone(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, initializer)
