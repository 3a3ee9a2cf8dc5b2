/*
 * Pairs an optional key with the composable lambda it should render.
 */
package app.ui6

data class FadeInFadeOutAnimationItem constructor(
    val key: Any?,
    val transition: androidx.compose.runtime.internal.ComposableLambda,
)
