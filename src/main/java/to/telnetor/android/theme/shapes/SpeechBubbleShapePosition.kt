/*
 * Names the two positions, LEFT and RIGHT, for a speech bubble shape.
 */
package to.telnetor.android.theme.shapes

enum class SpeechBubbleShapePosition {
  LEFT,
  RIGHT,
  ;
}
