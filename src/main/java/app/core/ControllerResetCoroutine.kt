/*
 * Suspending wrapper that calls reset on the sheet state and waits for it.
 */
package app.core

internal suspend fun ControllerResetCoroutine(controller: SheetState) {
    controller.reset()
}
