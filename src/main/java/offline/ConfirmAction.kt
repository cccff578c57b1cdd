package offline

/** The confirm button of the over-the-cap dialog: runs the download task. */
class ConfirmAction(private val task: () -> Unit) : () -> Unit {
    override fun invoke() {
        task()
    }
}
