package app.lambda

/**
 * Visibility of a bottom sheet held by SheetStateHolder.
 */
enum class SheetVisibility {
    NONE,
    HIDDEN,
    EXPANDED,
}
