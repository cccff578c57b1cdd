/*
 * Holds one service instance, created from the locator's factory when the object is first
 * accessed.
 */
package app.service

import app.api.SurfaceBinder
import app.network.intercept.ServiceLocator

object ServiceHolder {
    val service: SurfaceBinder = ServiceLocator.serviceFactory.create(SurfaceBinder::class.java)
}
