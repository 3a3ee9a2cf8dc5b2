/*
 * Bundles a state object with a CoroutineScope so they are passed together.
 */
package app.author.ui

import app.core.l4_2
import kotlinx.coroutines.CoroutineScope

class StateScopeHolder(
    val state: l4_2,
    val score: CoroutineScope,
)
