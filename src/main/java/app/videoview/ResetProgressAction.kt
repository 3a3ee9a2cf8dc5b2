/*
 * Suspends while pushing zero into the progress holder, resetting the progress.
 */
package app.videoview

import B.e_2

class ResetProgressAction(
    private val progressHolder: e_2<Float>,
) {
    suspend fun run() {
        progressHolder.f(0f)
    }
}
