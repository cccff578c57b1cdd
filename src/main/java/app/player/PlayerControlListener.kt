package app.player

/** A listener of the player's controls; the episode chooser is one. No member is called on it. */
interface PlayerControlListener
