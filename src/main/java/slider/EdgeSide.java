/*
 * Enum of four constants, BOTH, LEFT, RIGHT and NONE, with no fields or behavior.
 */
package slider;

public enum EdgeSide {
    BOTH,
    LEFT,
    RIGHT,
    NONE
}
