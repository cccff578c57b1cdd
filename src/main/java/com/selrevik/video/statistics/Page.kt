package com.selrevik.video.statistics

/** The code's names for the page a play request comes from. */
typealias Page = com.selrevik.video.model.VideoPage
typealias PageKey = com.selrevik.video.model.VideoActionSource
typealias PageType = com.selrevik.video.model.VideoActionSource
