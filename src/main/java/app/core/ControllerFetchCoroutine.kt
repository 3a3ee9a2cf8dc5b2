/*
 * Suspending wrapper that calls fetch on the sheet state and waits for it.
 */
package app.core

internal suspend fun ControllerFetchCoroutine(controller: SheetState) {
    controller.fetch()
}
