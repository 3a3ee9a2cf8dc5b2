/*
 * Renders one of two filter pickers inside a composition, chosen by kind. Kind 0 passes the screen
 * state's selection to SelectionPicker.show, and any other kind hands the range's from and to to
 * d_2.c. Each branch caches two callbacks in the composer's remembered slots, each inside its own
 * group. The first is an ActionCallbackLambda of the same kind, which dispatches the picked value
 * and pops back. The second is a NavigationAction used for back. Only the third argument, which
 * must be a GroupComposer, is read; the rest are ignored.
 */
package app.model.periods

import app.chatlist.NavigationAction
import filters.FilterActions
import filters.FilterScreenState
import functions.QuadFunction
import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import navigation.Navigator
import pickers.SelectionPicker
import runtime.ComposerDefaults
import runtime.GroupComposer

class ComposableLambda(
    val screenState: FilterScreenState,
    val handler: FilterActions,
    val scope: Navigator,
    val kind: Int,
) : QuadFunction {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any {
        when (kind) {
            0 -> {
                val data = screenState.selection
                val composer = p3 as GroupComposer
                // remembered callbacks, recreated when handler or scope change
                composer.startGroup(-1633490746)
                // Both changed checks always run, because Kotlin's or on Booleans does not
                // short-circuit. A rebuild follows if either the handler or the navigator differs.
                val changed = composer.changed(handler) or composer.changedInstance(scope)
                var onAction = composer.rememberedValue()
                // A new callback is built when an input changed or the slot still holds
                // ComposerDefaults.Empty. Otherwise the instance stored on an earlier pass is
                // reused as is.
                if (changed || onAction === ComposerDefaults.Empty) {
                    onAction = ActionCallbackLambda(handler, scope, 0)
                    composer.updateRememberedValue(onAction)
                }
                composer.endGroup(false)
                composer.startGroup(5004770)
                // The back callback depends on the navigator only, so a changed handler leaves it
                // cached.
                val scopeChanged = composer.changedInstance(scope)
                var onBack = composer.rememberedValue()
                if (scopeChanged || onBack === ComposerDefaults.Empty) {
                    onBack = NavigationAction(scope, 13)
                    composer.updateRememberedValue(onBack)
                }
                composer.endGroup(false)
                SelectionPicker.show(data, onAction as Function1<*, *>, onBack as Function0<*>, composer, 0)
            }

            else -> {
                val range = screenState.range
                val from = range.from
                val to = range.to
                val composer = p3 as GroupComposer
                composer.startGroup(-1633490746)
                val changed = composer.changed(handler) or composer.changedInstance(scope)
                var onApplySuccess = composer.rememberedValue()
                if (changed || onApplySuccess === ComposerDefaults.Empty) {
                    // Kind 1 makes the callback read its argument as a nullable pair of bounds
                    // rather than as indexes.
                    onApplySuccess = ActionCallbackLambda(handler, scope, 1)
                    composer.updateRememberedValue(onApplySuccess)
                }
                composer.endGroup(false)
                composer.startGroup(5004770)
                val scopeChanged = composer.changedInstance(scope)
                var onBack = composer.rememberedValue()
                if (scopeChanged || onBack === ComposerDefaults.Empty) {
                    onBack = NavigationAction(scope, 14)
                    composer.updateRememberedValue(onBack)
                }
                composer.endGroup(false)
                com.bumptech.glide.d_2.c(from, to, onApplySuccess as Function1<*, *>, onBack as Function0<*>, composer, 0)
            }
        }

        return Unit
    }
}
