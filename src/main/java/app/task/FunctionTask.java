/*
 * Runs a Function0 action each time nextInterval is called and turns the outcome into the next
 * delay.
 */
package app.task;

import kotlin.jvm.functions.Function0;

public final class FunctionTask extends Task {
    // 0: the action runs once and the task is not rescheduled; 1: the action returns the next delay
    public final int mode;
    public final Function0 action;

    /**
     * The two-argument form is always cancelable and uses mode 1, so its action must return a
     * Number.
     */
    public FunctionTask(String str, Function0 function0) {
        super(str, true);
        this.mode = 1;
        this.action = function0;
    }

    public FunctionTask(String str, boolean cancelable, Function0 function0) {
        super(str, cancelable);
        this.mode = 0;
        this.action = function0;
    }

    @Override
    public final long nextInterval() {
        switch (this.mode) {
            case 0:
                {
                    this.action.invoke();
                    // -1 is returned for every mode-0 call, whatever the action returns.
                    return -1L;
                }
            default:
                return ((Number) this.action.invoke()).longValue();
        }
    }
}
