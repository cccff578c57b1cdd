package app.listener

/**
 * A list's item click, handed on by ActionClickListener: a row of a multi-select list
 * ([onItemClick]) or a banner page ([onBannerClick], with the page's data and position).
 */
interface ItemClickListener {
    fun onItemClick(item: Any?) {}

    fun onBannerClick(data: Any?, position: Int) {}
}
