package da

/** MainActivity's name for the UPnP client. */
typealias UpnpManager = SlideState
