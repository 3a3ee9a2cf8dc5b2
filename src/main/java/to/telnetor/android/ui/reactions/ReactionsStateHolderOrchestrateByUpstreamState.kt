package to.telnetor.android.ui.reactions

import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.coroutineScope

/**
 * For each upstreamValue snapshot, waits for upstreamFlow to emit zero, then handles that state;
 * the collection never completes by itself.
 */
internal suspend fun ReactionsStateHolder.orchestrateByUpstreamState() = coroutineScope {
    snapshotFlow { upstreamValue }
        .collect { upstreamState ->
            firstZeroUpstream()
            onUpstreamState(upstreamState)
        }
}
