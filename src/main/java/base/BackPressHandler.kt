package base

/** An activity that handles the back key itself; true when it did. */
interface BackPressHandler {
    fun handleBackPressed(): Boolean
}
