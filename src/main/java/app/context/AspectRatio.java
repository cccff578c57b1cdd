package app.context;

/**
 * The renderer size modes a video view can be asked for.
 */
public enum AspectRatio {
}
