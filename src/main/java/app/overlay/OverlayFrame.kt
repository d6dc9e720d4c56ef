package app.overlay

/**
 * Size of the dashed frame a tutorial step draws around what it points at, in pixels: its height
 * and width, the corner radius and the length of each dash (and of each gap).
 */
class OverlayFrame(val height: Float, val width: Float, val radius: Float, val dashSize: Float)
