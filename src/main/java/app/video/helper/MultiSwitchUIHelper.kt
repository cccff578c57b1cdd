package app.video.helper

/**
 * Helper the home screen holds for switching its UI; the screen calls none of its members.
 */
class MultiSwitchUIHelper
