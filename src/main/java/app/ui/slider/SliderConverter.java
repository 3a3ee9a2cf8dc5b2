/*
 * Maps a value against a target and normalizes single values.
 */
package app.ui.slider;

public interface SliderConverter {
    float mapValue(float value, float target);

    float normalize(float value);
}
