/*
 * Flow collector that writes each emitted number into progress through i as a float and returns
 * Unit at once, never suspending. Kind 0 and the default branch forward the value unchanged. Kind
 * 1 turns it into an alpha first.
 */
package app.ui.paging;

import kotlinx.coroutines.flow.FlowCollector;
import kotlin.Unit;

import kotlin.coroutines.Continuation;
import m0.d0_2;

public final class ProgressAnimator implements FlowCollector {
    public final int kind;
    public final d0_2 progress;

    public ProgressAnimator(d0_2 progress, int kind) {
        this.kind = kind;
        this.progress = progress;
    }

    @Override
    public Object emit(Object value, Continuation completion) {
        switch (this.kind) {
            case 0: {
                float floatValue = ((Number)value).floatValue();
                this.progress.i(floatValue);
                return Unit.INSTANCE;
            }

            case 1: {
                float floatValue = ((Number)value).floatValue();
                // Fades out as the value grows; 11 keeps full opacity
                float alpha = 1.0F;
                // For example, 0.4 gives 1 - 0.6 = 0.4, and 10.2 first drops the 10, giving 1 -
                // 0.3 = 0.7. A value of 1 gives -0.5, which is clamped to 0.
                if (floatValue != 11.0F) {
                    alpha = 1.0F - (floatValue >= 10.0F ? floatValue - 10.0F : floatValue) * 1.5F;
                    // Only negative results are clamped, so no lower bound applies to the input
                    // itself.
                    if (alpha < 0.0F) {
                        alpha = 0.0F;
                    }
                }
                this.progress.i(alpha);
                return Unit.INSTANCE;
            }

            default: {
                float floatValue = ((Number)value).floatValue();
                this.progress.i(floatValue);
                return Unit.INSTANCE;
            }
        }
    }
}
