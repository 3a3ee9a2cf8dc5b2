/*
 * Sets the ComplaintManager's loadingMutable to true, whatever value it held before.
 */
package app.events2

internal suspend inline fun ComplaintManager.resetBoolFlagTrue() {
    val manager = loadingMutable

    manager.value = true
}
