/*
 * Stand-in for the UPnP library com.bzdoo.candy.upnp (not served by any registry): a renderer
 * found on the network, as the app sees it. Only the members the app calls.
 */
package com.bzdoo.candy.upnp;

public class RemoteDevice {
    private final String udnId;
    private final String friendlyName;

    public RemoteDevice(String udnId, String friendlyName) {
        this.udnId = udnId;
        this.friendlyName = friendlyName;
    }

    public String getUdnId() {
        return udnId;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    @Override
    public String toString() {
        return friendlyName + " (" + udnId + ")";
    }
}
