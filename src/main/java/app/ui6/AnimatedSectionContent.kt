/*
 * Renders a loading placeholder or an empty-state icon, chosen by kind and, for kind 0, by a
 * Boolean flag.
 */
package app.ui6

import androidx.compose.runtime.Composable

private class AnimatedSectionContent(
	private val kind: Int,
	private val height: Float,
) {

	@Composable
	operator fun invoke(value: Any) {
		when (kind) {
			0 -> {
				// Kind 0 needs a Pair whose first element is a Boolean, or these casts throw.
				val (isExpanded, _) = value as Pair<*, *>
				val boolean = isExpanded as Boolean

				if (boolean) {
					LoadingPlaceholder(
						modifier = height,
					)
				} else {
					EmptyStateIcon(
						modifier = height,
					)
				}
			}

			else -> {
				LoadingPlaceholder(
					modifier = height,
				)
			}
		}
	}

}
