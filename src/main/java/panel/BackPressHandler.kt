package panel

/**
 * A home page's part in the back key and in the comment panel: whether it shows comments, and
 * whether its comment panel is open now.
 */
interface BackPressHandler {
    /** True when the page handled the back key. */
    fun handleBackPressed(): Boolean = false

    /** The page's own step on the back key. */
    fun onBackPressed() {
    }

    /** Whether the page shows comments at all. */
    val commentsEnabled: Boolean
        get() = false

    /** True while the page's comment panel is open. */
    val isCommentPanelVisible: Boolean
        get() = false
}
