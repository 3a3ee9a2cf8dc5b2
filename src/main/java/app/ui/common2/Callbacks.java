/*
 * Getters for three Function1 callbacks: start, stop and error.
 */
package app.ui.common2;

import kotlin.jvm.functions.Function1;

public interface Callbacks {
    Function1 getOnStart();

    Function1 getOnStop();

    Function1 getOnError();
}
