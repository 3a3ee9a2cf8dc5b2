/*
 * Implemented by objects that accept a ShapeAppearance through setShapeAppearanceModel.
 */
package ui.shape;

public interface ShapeAppearanceTarget
{
    void setShapeAppearanceModel(ShapeAppearance appearance);
}
