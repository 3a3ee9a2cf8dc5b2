/*
 * Receives a running task's error, integer progress and a lazily computed result.
 */
package app.cache.cleanup;

import kotlin.jvm.functions.Function0;

public interface TaskCallback {
    void onError(Exception exception);
    void onProgress(int progress);
    void onResult(Function0 result);
}
