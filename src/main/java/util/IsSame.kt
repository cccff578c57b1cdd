package util

/** Whether two list items stand for the same choice (the pickers' DiffUtil callbacks). */
fun <T> T.isSame(other: T): Boolean = this == other
