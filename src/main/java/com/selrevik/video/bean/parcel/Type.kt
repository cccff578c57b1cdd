/*
 * Kinds of profile edit rows; `ProfileEditItem` parcels the constant's name.
 */
package com.selrevik.video.bean.parcel

enum class Type {
    NICK, ICON, SEX, BIRTH, SIGNATURE, REGION, CITY, SPLIT
}
