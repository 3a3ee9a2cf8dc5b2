/*
 * Holds Compose helpers for a radio-choice dialog and for turning flows into lifecycle-aware
 * state. It also checks that a set of components forms an acyclic dependency graph, and has small
 * routines that pack float bits into a Long. The flow helpers all go through
 * rememberCollectedState, which collects only while the lifecycle is at or above a chosen state.
 * resolveDependencyOrder registers the components in one pass and links them in a second. It then
 * removes nodes that have no remaining dependents until none are left or a cycle remains.
 */
package app.ui4

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import app.channel.LazyVideoHolder
import app.lazy.Component
import app.lazy.CycleException
import app.lazy.Key
import app.lazy.Node
import app.modifiers.decorateList
import app.ui6.ActionButton
import app.ui6.RadioItem
import app.ui6.RadioItemRow
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.withContext

@Composable
fun ItemPickerDialog(
    title: String,
    selected: RadioItem?,
    items: List<RadioItem>,
    onApply: (RadioItem) -> Unit,
    onClose: () -> Unit
) {
    // Remembered without keys, so the choice survives recomposition but is not reset if selected
    // or items later change; with no selection and an empty list it stays null.
    var current by remember { mutableStateOf(selected ?: items.firstOrNull()) }

    Column(modifier = Modifier.fillMaxWidth()) {
        TitleBar(icon = painterResource(2131233286), title = title, onIconClick = { onClose() })

        Spacer(modifier = Modifier.height(10.dp))

        // weight(1f) gives the list only the height left over by the title, spacers and button, so
        // the button stays on screen for long lists.
        LazyColumn(modifier = Modifier.fillMaxWidth().weight(1f).decorateList()) {
            items(items) { item ->
                RadioItemRow(item = item, selected = item == current, onClick = { current = item })
            }
        }

        Spacer(modifier = Modifier.height(16.dp))

        Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
            // Pressing the button does nothing while nothing is chosen, and it never calls onClose
            // itself; closing is left to the title icon or to onApply.
            ActionButton(
                text = stringResource(2131951692),
                onClick = { current?.let { onApply(it) } },
                modifier = Modifier.fillMaxWidth().height(48.dp).weight(1f)
            )
        }

        Spacer(modifier = Modifier.height(16.dp))
    }
}

@Composable
fun <T> Flow<T>.rememberFlowState(initial: T): State<T> {
    val lifecycleOwner = LocalLifecycleOwner.current
    // Collects from STARTED on the current composition's lifecycle owner, in the collecting
    // coroutine's own context.
    return rememberCollectedState(
        initial = initial,
        lifecycle = lifecycleOwner.lifecycle,
        minActiveState = Lifecycle.State.STARTED,
        context = EmptyCoroutineContext,
    )
}

@Composable
fun <T> Flow<T>.rememberCollectedState(
    initial: T,
    lifecycle: Lifecycle,
    minActiveState: Lifecycle.State,
    context: CoroutineContext
): State<T> {
    // Collects the flow while the lifecycle is at least in minActiveState.
    return produceState(initial, this, lifecycle, minActiveState, context) {
        // repeatOnLifecycle cancels the collection when the lifecycle drops below minActiveState
        // and starts a new collect on return, so a cold flow restarts from its beginning while
        // value keeps the last emission; changing any produceState key cancels and relaunches this
        // whole block.
        lifecycle.repeatOnLifecycle(minActiveState) {
            withContext(context) {
                this@rememberCollectedState.collect { value = it }
            }
        }
    }
}

@Composable
fun <T> LazyVideoHolder<T>.rememberLiveFlow(
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED
): State<T> {
    val lifecycleOwner = LocalLifecycleOwner.current
    // Seeds the state with the holder's current value so the first frame needs no emission.
    return rememberCollectedState(
        initial = value,
        lifecycle = lifecycleOwner.lifecycle,
        minActiveState = minActiveState,
        context = EmptyCoroutineContext
    )
}

fun resolveDependencyOrder(allComponents: java.util.ArrayList<Component>) {
    // Step 1. Create a node for each component and register it under every interface it provides.
    val dependenciesGraph = HashMap<Key, HashSet<Node>>(allComponents.size)
    for (component: Component in allComponents) {
        val node = Node(component)
        component.providedInterfaces.forEach {
            // Type 0 marks a single provider with key flag false; every other type shares the key
            // with flag true, so several of those may coexist, and only a second single provider
            // of the same interface throws.
            val isSingle = component.type == 0
            val key = Key(it, !isSingle)
            val nodes = dependenciesGraph.getOrPut(key) { HashSet<Node>() }
            if (nodes.isNotEmpty() && isSingle) {
                throw IllegalArgumentException("Multiple components provide $it.")
            }
            nodes.add(node)
        }
    }

    // Step 2. Link each node with the nodes that provide its dependencies.
    dependenciesGraph.values.forEach {
        // A component providing several interfaces sits in several sets, so it is visited once per
        // set here.
        it.forEach { node ->
            node.component.dependencies.forEach {
                // Only dependencies with injection type 0 are linked.
                if (it.injection == 0) {
                    // A dependency of type 2 looks up the multi-provider key and any other type
                    // the single one; with no provider registered, the labelled return skips just
                    // this dependency instead of failing.
                    val providers = dependenciesGraph[Key(it.anInterface, it.type == 2)] ?: return@forEach
                    providers.forEach { provider ->
                        node.dependencies.add(provider)
                        provider.dependents.add(node)
                    }
                }
            }
        }
    }

    // Step 3. Collect all nodes.
    val allNodes = HashSet<Node>().also { set ->
        dependenciesGraph.values.forEach { set.addAll(it) }
    }

    // Step 4. Topological ordering of nodes.
    // Start from the nodes that nothing depends on.
    val roots = HashSet<Node>()
    allNodes.forEach {
        // A component that depends on an interface it provides is its own dependent, so it never
        // becomes a root and is later reported as part of a cycle.
        if (it.dependents.isEmpty())
            roots.add(it)
    }

    // Remove processed nodes from the graph; nodes left over form a cycle.
    var processed = 0
    // Each removed node leaves its providers' dependents, and a provider becomes a root once its
    // last dependent is gone; only the count is kept, not the order. Example: A depends on B and B
    // on C, so A is the root, removing it frees B, then C, and processed reaches 3.
    while (roots.isNotEmpty()) {
        val node = roots.iterator().next()
        roots.remove(node)
        processed++
        node.dependencies.forEach {
            it.dependents.remove(node)
            if (it.dependents.isEmpty()) {
                roots.add(it)
            }
        }
    }

    // Success needs one processed node per entry in allNodes. A component that provides no
    // interface gets no node, so it is neither counted nor expected here.
    if (processed == allNodes.size) {
        return
    }

    val cycle = ArrayList<Component>()
    allNodes.forEach {
        // Every leftover node still has dependents; also requiring dependencies drops pure
        // providers hanging off a cycle. With A and B depending on each other and B also on C,
        // nothing is a root, all three are left, but only A and B are reported.
        if (it.dependents.isNotEmpty() && it.dependencies.isNotEmpty()) {
            cycle.add(it.component)
        }
    }
    throw CycleException("Dependency cycle detected: " + java.util.Arrays.toString(cycle.toArray()))
}


fun Int.packInt(): Long {
    // The Int is converted to Float first, so ints beyond float precision are rounded before
    // packing, and the constant is ORed in above the float bits.
    return toFloat().packFloatWithLong(4294967296L)
}

fun Double.packDouble(): Long {
    return toFloat().packFloatWithLong(4294967296L)
}

// Puts the float bits into the low word and keeps the high word of remainder.
fun Float.packFloatWithLong(remainder: Long): Long {
    // The mask stops a negative float's sign-extended bits from spreading into the high word.
    return toRawBits().run { remainder or (4294967295L and this.toLong()) }
}
