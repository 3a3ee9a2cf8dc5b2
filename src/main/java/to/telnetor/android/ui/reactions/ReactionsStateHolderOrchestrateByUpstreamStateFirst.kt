package to.telnetor.android.ui.reactions

import kotlinx.coroutines.flow.first

/**
 * Suspends until upstreamFlow emits 0, then returns that value and stops collecting.
 */
internal suspend fun ReactionsStateHolder.firstZeroUpstream() =
    upstreamFlow.first { it == 0 }
