/*
 * Provides the composable body for an exposed dropdown. Kind 1 emits a box with a text field bound
 * to selectedText, then shows the menu. The menu content is a kind 0 instance, and kind 0 emits
 * one menu item per ServerUser. Both kinds share the same states: selectedText, pendingText,
 * expanded and the focus requester. The constructor called decides the kind, so swapping its
 * argument order changes which branch runs.
 */
package app.ui3

import androidx.compose.material3.ExposedDropdownMenuBoxScope
import app.download.FileDownloadAction
import app.callbacks.ContentLambda2
import app.collectors.CompositeKeyUpdater
import app.videoview.SeekBarState
import app.focus.ControlsLogger
import app.function.SuspendFunction3
import app.input.TextFields
import app.lambda.ComposableLambdaFactory
import app.material.MenuItems
import app.node.UiNodeOps
import app.runtime.ComposableLambdas
import androidx.compose.runtime.Composer
import app.runtime.Composers
import androidx.compose.runtime.MutableState
import app.theme.AppShapes
import app.ui.Alignment
import app.ui.Modifier2
import app.ui.Modifier3
import app.ui.layout.BoxPolicies
import app.ui.layout.IoUtils
import app.events4.ServerUser

class ExposedDropdownContent : SuspendFunction3 {
    /**
     * Set only by the constructors: 1 for the anchor form, 0 for the menu-item form. Invoke
     * branches on it.
     */
    @JvmField val kind: Int
    @JvmField val items: kotlin.collections.List<ServerUser>
    @JvmField val focusRequester: ControlsLogger
    @JvmField val selectedText: MutableState<Any?>
    @JvmField val pendingText: MutableState<Any?>
    @JvmField val expanded: MutableState<Any?>
    @JvmField val onItemSelected: (ServerUser) -> Unit

    /**
     * Builds the anchor and text-field form, kind 1.
     */
    constructor(
        items: kotlin.collections.List<ServerUser>,
        focusRequester: ControlsLogger,
        selectedText: MutableState<Any?>,
        pendingText: MutableState<Any?>,
        expanded: MutableState<Any?>,
        onItemSelected: (ServerUser) -> Unit
    ) : super() {
        this.kind = 1
        this.items = items
        this.focusRequester = focusRequester
        this.selectedText = selectedText
        this.pendingText = pendingText
        this.expanded = expanded
        this.onItemSelected = onItemSelected
    }

    /**
     * Builds the menu-item form, kind 0. It differs from the other constructor only in parameter
     * order, and the kind 1 branch calls it to supply the menu content.
     */
    constructor(
        items: kotlin.collections.List<ServerUser>,
        onItemSelected: (ServerUser) -> Unit,
        selectedText: MutableState<Any?>,
        focusRequester: ControlsLogger,
        pendingText: MutableState<Any?>,
        expanded: MutableState<Any?>
    ) : super() {
        this.kind = 0
        this.items = items
        this.onItemSelected = onItemSelected
        this.selectedText = selectedText
        this.focusRequester = focusRequester
        this.pendingText = pendingText
        this.expanded = expanded
    }

    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        when (this.kind) {
            0 -> {
                scope as IoUtils
                composer as Composer
                val changedFlags = changed as Int
                // Skipping happens only when the flags have bit 16 set and bit 1 clear and the
                // composer is skipping. For example, changed=16 masks to 16 and skips, while
                // changed=17 masks to 17 and emits again.
                if ((changedFlags and 0x11) == 16 && (composer as Composer).isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    for (item in this.items) {
                        // Each item's label is a remembered composable lambda built from that
                        // ServerUser.
                        val itemText = ComposableLambdaFactory.rememberLambda(-1338903725, ContentLambda2(12, item), composer)
                        val composerImpl = composer as Composer
                        // This group holds one remembered click action per item. Groups are
                        // matched by position in the loop, so reordering items invalidates the
                        // cached actions.
                        composerImpl.startReplaceGroup(-1224400529)
                        val onItemSelected = this.onItemSelected
                        val itemChanged = composerImpl.changed(onItemSelected) or composerImpl.changed(item)
                        val selectedText = this.selectedText
                        val invalid = itemChanged or composerImpl.changed(selectedText)
                        var remembered = composerImpl.rememberedValue()
                        // The click action is rebuilt when onItemSelected, the item or the
                        // selectedText instance changed, or when the slot is still empty on first
                        // composition. Otherwise the cached action is reused.
                        if (invalid || remembered == Composers.EMPTY) {
                            // A click runs this action with the callback, the item and all shared
                            // states.
                            val action = FileDownloadAction(onItemSelected, item, this.focusRequester, selectedText, this.pendingText, this.expanded, 1)
                            composerImpl.updateRememberedValue(action)
                            remembered = action
                        }
                        val onClick = remembered as Function0<*>
                        composerImpl.end(false)
                        MenuItems.menuItem(itemText, onClick, null, null, null, false, null, null, composerImpl, 6, 508)
                    }
                }
                return Unit
            }
            else -> {
                scope as ExposedDropdownMenuBoxScope
                composer as Composer
                var changedFlags = changed as Int
                // Records whether the scope itself changed when the caller left that bit unset
                if ((changedFlags and 6) == 0) {
                    // Example: with changed=0, bit 8 is clear, so composer.changed(scope) is asked
                    // and the flags become 4 if it reports a change, or 2 if not. With bit 8 set,
                    // changedInstance is asked instead.
                    changedFlags = changedFlags or (if (if ((changedFlags and 8) == 0) (composer as Composer).changed(scope) else (composer as Composer).changedInstance(scope)) 4 else 2)
                }
                // Flags masked with 0x13 equal 18 only when the scope is unchanged (2) and bit 16
                // is set. A changed scope (4) always takes the emit path.
                if ((changedFlags and 0x13) == 18 && (composer as Composer).isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val modifier = Modifier2.INSTANCE
                    val anchorModifier = ExposedDropdownMenuBoxScope.b(scope, modifier, "PrimaryEditable")
                    val measurePolicy = BoxPolicies.measurePolicy(Alignment.DEFAULT, false)
                    val composerImpl = composer as Composer
                    // The composite key hash is written to the node only when it is new, so an
                    // unchanged hash costs no update.
                    val keyHash = composerImpl.compositeKeyHash.hashCode()
                    val localMap = composerImpl.currentCompositionLocalMap()
                    val materialized = Modifier3.materialize(composer, anchorModifier)
                    val factory = UiNodeOps.CONSTRUCTOR
                    // Emits the box node that holds the anchor text field
                    composerImpl.startReusableNode()
                    // The first composition creates the box node, and later compositions reuse the
                    // existing one. The setters below then apply the measure policy, the locals,
                    // the key hash and the modifier to it.
                    if (composerImpl.inserting) {
                        composerImpl.createNode(factory)
                    } else {
                        composerImpl.useNode()
                    }
                    ComposableLambdas.set(measurePolicy, UiNodeOps.SET_MEASURE_POLICY, composer)
                    ComposableLambdas.set(localMap, UiNodeOps.SET_LOCALS, composer)
                    val setKeyHash = UiNodeOps.SET_KEY_HASH
                    if (composerImpl.inserting || composerImpl.rememberedValue() != keyHash) {
                        CompositeKeyUpdater.update(keyHash, composerImpl, keyHash, setKeyHash)
                    }
                    ComposableLambdas.set(materialized, UiNodeOps.SET_MODIFIER, composer)
                    val selectedText = this.selectedText
                    val text = selectedText.value as String?
                    val padding = androidx.compose.foundation.layout.a_2.a(12f, 0.0f, 2)
                    val shape = AppShapes.fieldShape
                    val fieldModifier = androidx.compose.ui.focus.a_2.a(modifier, this.focusRequester)
                    composerImpl.startReplaceGroup(-1633490746)
                    val textChanged = composerImpl.changed(selectedText)
                    var rememberedChange = composerImpl.rememberedValue()
                    val empty = Composers.EMPTY
                    val height = 36f
                    val pendingText = this.pendingText
                    // The change handler is remembered and rebuilt only when the selectedText
                    // instance changed or the slot is empty. Typing stores the text in
                    // selectedText and sets pendingText to false.
                    if (textChanged || rememberedChange == empty) {
                        rememberedChange = DropdownCallbacks(selectedText, pendingText, 0)
                        composerImpl.updateRememberedValue(rememberedChange)
                    }
                    val onValueChange = rememberedChange as Function1<*, *>
                    composerImpl.end(false)
                    // The field shows selectedText's current value, which may be null, at height
                    // 36 with 12f padding and the shared field shape.
                    TextFields.textField(text, onValueChange, fieldModifier, height, padding, 0L, shape, null, composer, 1600512, 160)
                    var menuExpanded = true
                    // Closes the reusable node opened for the box, so the menu below is emitted
                    // outside it.
                    composerImpl.end(true)
                    val expanded = this.expanded
                    // The menu shows only while expanded and there are items to pick
                    if (!(expanded.value as Boolean) || items.isEmpty()) {
                        menuExpanded = false
                    }
                    composerImpl.startReplaceGroup(-1633490746)
                    var rememberedDismiss = composerImpl.rememberedValue()
                    // The dismiss callback is created once and has no change keys, so later
                    // compositions keep using it even if expanded or pendingText become new
                    // instances.
                    if (rememberedDismiss == empty) {
                        rememberedDismiss = SeekBarState(expanded, pendingText, 1)
                        composerImpl.updateRememberedValue(rememberedDismiss)
                    }
                    val onDismiss = rememberedDismiss as Function0<*>
                    composerImpl.end(false)
                    val focusRequester = this.focusRequester
                    val menuPendingText = this.pendingText
                    // The menu receives menuExpanded, the dismiss callback and a remembered kind 0
                    // body. The final flag forwards the scope bits: flags 4 gives (4 shl 3) and
                    // 0x70 = 32, which OR 6 makes 38.
                    scope.a(menuExpanded, onDismiss, null, null, false, null, 0L, 0.0f, 0.0f, null,
                            ComposableLambdaFactory.rememberLambda(-998498467, ExposedDropdownContent(items, this.onItemSelected, selectedText, focusRequester, menuPendingText, expanded), composer), composer, 48,
                            6 or ((changedFlags shl 3) and 0x70), 1020)
                }
                return Unit
            }
        }
    }
}
