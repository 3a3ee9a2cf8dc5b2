package display

/**
 * Two layout flags of the stream screen (landscape, immersive), both false when it opens.
 */
data class DisplayFlags(val isLandscape: Boolean, val isImmersive: Boolean)
