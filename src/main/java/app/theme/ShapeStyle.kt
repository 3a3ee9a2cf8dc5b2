package app.theme

/**
 * The drawable set AppTheme.shapeSet holds: lightIcons/darkIcons pass 36 drawable ids by position
 * (light and dark paired by index).
 */
class ShapeStyle(vararg val drawables: Int) {
    operator fun get(index: Int): Int = drawables[index]
}
