/*
 * Enumerates three positions, TOP, CENTER and BOTTOM, and holds no logic.
 */
package to.telnetor.android.ui

enum class ScrollPosition { TOP, CENTER, BOTTOM }
