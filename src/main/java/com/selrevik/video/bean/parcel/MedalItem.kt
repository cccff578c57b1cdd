package com.selrevik.video.bean.parcel

/** One level of a medal: its picture and what it takes to reach it. */
class MedalItem(var icon: String? = null, var requirement: String? = null)
