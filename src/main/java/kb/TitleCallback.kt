/*
 * One hook that hands the host each new page title.
 */
package kb

interface TitleCallback {
    fun onTitleChanged(title: String)
}
