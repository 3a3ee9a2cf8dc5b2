/*
 * Reads the state's current value and offset, and asks state.c for a target. state.b is then
 * called with that target when state.d accepts it, and with the current value otherwise, using the
 * same j0.f_2 lambda in both cases.
 */
package app.core

suspend fun snapCoroutine(owner: ScrollOwner, velocity: Float) {
    val state = owner.state
    val currentValue = state.g.value
    val offset = state.f()
    val targetValue = state.c(
        offset,
        velocity,
        currentValue
    )
    // Проверка валидности цели
    val isTargetValid = state.d(targetValue)
    if (isTargetValid) {
        val animateToTarget = j0.f_2(state, velocity, null)
        state.b(
            targetValue,
            D.D0_2.Default,
            animateToTarget
        )
    } else {
        val animateToOldBounds = j0.f_2(state, velocity, null)
        state.b(
            currentValue,
            D.D0_2.Default,
            animateToOldBounds
        )
    }
}
