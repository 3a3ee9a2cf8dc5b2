/*
 * Declares float animation queries whose time arguments and duration results are longs.
 */
package app.dispatch;

public interface FloatAnimationSpec {
    float getOffset(float f, float f2);

    float getValueAt(float f, long j);

    float getVelocity();

    long getDurationNanos(float f);

    float getVelocityAt(float f, float f2, long j);
}
