/*
 * Keeps the filtered country list current by combining the full list with a query flow fed by a
 * separately launched collector, then filtering each newest pair into the third state.
 */
package app.country

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import app.collections2.ImmutableList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

internal suspend fun CountryCollector(coroutineScope: CoroutineScope, MutableState: MutableState<String>, MutableState2: MutableState<ImmutableList<PhoneCountryEntry>>, MutableState3: MutableState<ImmutableList<PhoneCountryEntry>>) {
    val queryFlow = MutableStateFlow(MutableState.value)
    coroutineScope.launch { collectSelection(MutableState, queryFlow) ; }
    val flowVector = CursorUtil.combineToPair(snapshotFlow(StateLambda(MutableState2, 12)), queryFlow)
    // collectLatest cancels an unfinished filter run as soon as a newer list or query arrives.
    flowVector.collectLatest { AppInitLambda ->
        SelectCountryLambda(MutableState3, AppInitLambda)
    }
}
