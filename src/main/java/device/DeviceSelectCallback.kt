package device

/** The player page's cast entry points (PlayerLogicView). */
interface DeviceSelectCallback {
    fun showUpnpSearch()
    fun showUpnpPanel()
    fun pauseVideo()
    fun onVideoPrepared()
}
