package com.selrevik.video.viewmodel

/** Where a user page opened from a comment shows: inside the profile tab or as a popup. */
enum class UserPageMode { IN_PROFILE, IN_POPUP }
