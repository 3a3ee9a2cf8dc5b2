/*
 * Carries one sheet move: the target state, an optional other target and two step flags.
 */
package app.player3

class TransitionRequest(
    val state: SheetState,
    val other: SheetState?,
    val isFirst: Boolean,
    val isLast: Boolean
)
