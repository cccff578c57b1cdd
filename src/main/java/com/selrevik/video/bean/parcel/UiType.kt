/*
 * Block shapes for a `ProfileItem` row, parcelled by name, with `BLOCK_NORMAL` as default.
 */
package com.selrevik.video.bean.parcel

enum class UiType {
    BLOCK_TOP, BLOCK_BOTTOM, BLOCK_SINGLE, BLOCK_NORMAL, BLOCK_SPLIT
}
