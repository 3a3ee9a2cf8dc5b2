/*
 * interpolate turns three floats into a long key with encode, then calls evaluateAt with that key
 * and the same floats; createState wraps this evaluator in a CurveAnimationAdapter.
 */
package app.dispatch;

import curves.CurveAnimationAdapter;

public interface CurveEvaluator extends AnimationState {
    @Override
    default CurveAnimation createState(ThumbAnimation thumbAnimation) {
        return new CurveAnimationAdapter(this);
    }

    float evaluateAt(long j, float f, float f2, float f3);

    long encode(float f, float f2, float f3);

    default float interpolate(float f, float f2, float f3) {
        return evaluateAt(encode(f, f2, f3), f, f2, f3);
    }

    float velocityAt(long j, float f, float f2, float f3);
}
