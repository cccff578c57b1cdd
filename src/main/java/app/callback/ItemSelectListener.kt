package app.callback

/**
 * A row of a list was tapped. Screens implement onItemSelected; adapters call onItemSelect,
 * which hands the row on to it.
 */
interface ItemSelectListener<T> {
    fun onItemSelected(item: T, position: Int)

    fun onItemSelect(item: T, position: Int) = onItemSelected(item, position)
}
