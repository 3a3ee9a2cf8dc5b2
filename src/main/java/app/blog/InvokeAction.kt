/*
 * Runs the given task runner and returns whatever it yields.
 */
package app.blog

import app.callbacks3.SuspendTaskRunner

internal suspend inline fun BlogRepository.invokeAction(
    checkQuota: SuspendTaskRunner
): Any? = checkQuota.invoke()
