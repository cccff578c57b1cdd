package com.selrevik.video.bean.parcel

/**
 * Something on the home feed that opens a series: a banner or a block cell.
 */
sealed interface IShow {
    fun series(): Series?
}
