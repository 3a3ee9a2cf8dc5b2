/*
 * Suspends only as long as the shared state's awaitNeverReturn call does.
 */
package app.videoview

suspend fun playerStartCoroutine(this_: VkGlobalState) {
    this_.awaitNeverReturn()
}
