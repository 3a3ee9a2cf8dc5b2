/*
 * Chooses what a settings screen draws inside a composition, with the integer kind picking one of
 * two bodies. Kind 0 receives a screen state and shows a loading indicator, the settings list, or
 * an error view with a retry action, and shows the list whenever the holder already has settings
 * items. Every other kind receives padding insets and lays out a box node that hosts a
 * ScreenScaffold. The scaffold's content is a remembered kind-0 instance that shares the same
 * holder and view model. Both bodies derive a dirty mask from the incoming change flags and skip
 * their work when nothing changed.
 */
package app.settings.state

import actions.ViewModelAction

import errorview.ErrorView

import functions.TripleFunction

import handlers.ViewModelHandler

import lambdas.ComposableLambdas

import layout.BoxPolicies
import layout.PaddingInsets

import notifications.TelnetorState

import outline.Outlines

import progress.LoadingIndicator

import runtime.ComposeHost
import runtime.ComposeHostImpl
import runtime.Slots
import runtime.Updaters

import scaffold.ScreenScaffold

import screenstate.Content
import screenstate.Failure
import screenstate.Loading
import screenstate.ScreenState

import settingsui.SettingsListView

import to.telnetor.android.ui.profile.viewmodels.NotificationsSettingsViewModel

import uikit.NodeKeyUpdater

import uimodifier.Alignments
import uimodifier.ModifierMaterializer

import uinode.NodeSetters

/**
 * holder supplies the settings items and the scaffold title, and kind picks the body. The kind-0
 * body expects (ScreenState, ComposeHost, flags), and the other body expects (PaddingInsets,
 * ComposeHost, flags).
 */
class ScreenContentLambda(
    val holder: TelnetorState,
    val viewModel: NotificationsSettingsViewModel,
    val kind: Int,
): TripleFunction {
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
    ): Any? {
        when (kind) {
            0 -> {
                var state = p1 as ScreenState
                val composer = p2 as ComposeHost
                val changedFlags = (p3 as Number).toInt()
                // When bits 2 and 4 of the flags are both clear, the host is asked whether the
                // state changed, and 4 (changed) or 2 (same) is ORed in. For example, flags 16
                // with an unchanged state give dirty 18, which passes the skip test below.
                val dirty = if ((changedFlags and 6) == 0) {
                    changedFlags or (if ((composer as ComposeHostImpl).changed(state)) 4 else 2)
                } else {
                    changedFlags
                }
                // Skips the body when nothing changed since the last composition.
                if ((dirty and 0x13) == 18 && (composer as ComposeHostImpl).isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val holder = this.holder
                    // Existing settings are shown even while a reload is pending.
                    if (!holder.settings.items.isEmpty()) {
                        // Items present also override a Failure, so the error view only appears
                        // while the item list is empty.
                        state = Content(Unit)
                    }
                    if (state is Loading) {
                        val host = composer as ComposeHostImpl
                        // Each branch opens a group under its own key, so switching between
                        // loading, list and error replaces the group's content instead of reusing
                        // it.
                        host.startGroup(-2092346001)
                        LoadingIndicator.show(false, host, 6)
                        host.endGroup(false)
                    } else {
                        val isContent = state is Content
                        val empty = Slots.EMPTY
                        val viewModel = this.viewModel
                        if (isContent) {
                            val host = composer as ComposeHostImpl
                            host.startGroup(-2092206098)
                            val settings = holder.settings
                            // The change callback is cached in the host's remembered slot and
                            // rebuilt only when the view model changed or the slot still holds the
                            // EMPTY marker. The list therefore gets the same instance across
                            // recompositions.
                            host.startGroup(5004770)
                            val viewModelChanged = host.changed(viewModel)
                            var value = host.rememberedValue()
                            if (viewModelChanged || value === empty) {
                                value = ViewModelHandler(28, viewModel)
                                host.updateRememberedValue(value)
                            }
                            val onChange = value as (Any?) -> Any?
                            host.endGroup(false)
                            SettingsListView.render(settings, onChange, host, 0)
                            host.endGroup(false)
                        } else {
                            // Any state that is not Loading, Content or Failure ends here in a
                            // thrown exception.
                            if (state !is Failure) {
                                throw Outlines.unmatchedBranch(-760234875, composer as ComposeHostImpl, false)
                            }
                            val host = composer as ComposeHostImpl
                            host.startGroup(-2091944520)
                            val error = state.error
                            // The retry action uses the same caching rule as the list callback,
                            // keyed on the view model.
                            host.startGroup(5004770)
                            val viewModelChanged = host.changed(viewModel)
                            var value = host.rememberedValue()
                            if (viewModelChanged || value === empty) {
                                value = ViewModelAction(13, viewModel)
                                host.updateRememberedValue(value)
                            }
                            val onRetry = value as () -> Any?
                            host.endGroup(false)
                            ErrorView.show(onRetry, error, host, 0, 0)
                            host.endGroup(false)
                        }
                    }
                }
                return Unit
            }
            else -> {
                val it = p1 as PaddingInsets
                val composer = p2 as ComposeHost
                val changedFlags = (p3 as Number).toInt()
                val dirty = if ((changedFlags and 6) == 0) {
                    changedFlags or (if ((composer as ComposeHostImpl).changed(it)) 4 else 2)
                } else {
                    changedFlags
                }
                if ((dirty and 0x13) == 18 && (composer as ComposeHostImpl).isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // The modifier is derived from the insets passed as the first argument.
                    val modifier = androidx.compose.foundation.layout.a_2.k(androidx.compose.foundation.layout.d_2.c, it)
                    val measurePolicy = BoxPolicies.measurePolicy(Alignments.initial, false)
                    val host = composer as ComposeHostImpl
                    val keyHash = host.compoundKeyHash.hashCode()
                    val locals = host.currentLocals()
                    val materialized = ModifierMaterializer.materialize(composer, modifier)
                    val factory = NodeSetters.factory
                    // The node is created on first insertion and reused on later passes, and the
                    // four setters below apply to either one.
                    host.startReusableNode()
                    if (host.inserting) {
                        host.createNode(factory)
                    } else {
                        host.useNode()
                    }
                    Updaters.set(measurePolicy, NodeSetters.setMeasurePolicy, composer)
                    Updaters.set(locals, NodeSetters.setLocals, composer)
                    val setKeyHash = NodeSetters.setKeyHash
                    // The key hash is written only on insertion or when it differs from the value
                    // remembered at this position.
                    if (host.inserting || host.rememberedValue() != keyHash) {
                        NodeKeyUpdater.update(keyHash, host, keyHash, setKeyHash)
                    }
                    Updaters.set(materialized, NodeSetters.setModifier, composer)
                    val holder = this.holder
                    // The content lambda is remembered under a fixed key, so the scaffold receives
                    // the same kind-0 instance on recomposition. The two trailing integers are
                    // passed through as they stand.
                    ScreenScaffold.render(
                        holder.title,
                        null,
                        null,
                        null,
                        ComposableLambdas.remember(683007032, ScreenContentLambda(holder, viewModel, 0), composer),
                        composer,
                        24576,
                        14,
                    )
                    // Closes the node opened by startReusableNode above.
                    host.endGroup(true)
                }
                return Unit
            }
        }
    }
}
