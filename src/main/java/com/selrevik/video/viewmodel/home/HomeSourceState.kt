package com.selrevik.video.viewmodel.home

/**
 * Where the player container is: not shown, full player under the status bar, or the minibar.
 * Saved by ordinal ("ui_play_state"), so the order stays.
 */
enum class HomeSourceState {
    Unset,
    Portrait,
    Minibar
}
