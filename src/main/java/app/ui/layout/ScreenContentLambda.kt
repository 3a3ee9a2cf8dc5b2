/*
 * Packs the placement step of BoxMeasurePolicy2 and three list content builders into one
 * Function1. closeCallback picks the body, and the six Any? fields hold what that body captured,
 * so their names fit only some bodies. Body 0 places a box's measured children. Bodies 1 and 2
 * fill the donate and post editor lists, and the default body fills a paged grid screen. The list
 * bodies add single entries with L.i_2.o and counted runs with L.i_2.q, in a fixed order, and wrap
 * each content lambda with u0.b and its own integer.
 */
package app.ui.layout

import Y0.N0_2
import app.donate.DonateScreenLambda
import donate.DonateSingletons
import editoractions.EditorCallbacks
import editorblocks.EditorBlockItem
import editoritems.EditorItem
import editoritems.EditorPairedItem
import editoritems.EditorSingletons
import editorsettings.EditorSettings
import editorstate.EditorState
import griditems.FooterItemLambda
import griditems.GridSingletons
import griditems.ModeItemLambda
import gridmodels.GridHeader
import gridmodels.GridMode
import gridparts.GridActions
import gridparts.GridConfig
import gridrows.GridRowItem
import gridscreen.GridScreenState
import gridscreen.RowKeyLambda
import keys.RowKeyFactory
import lambdas.HeaderItemLambda
import m0.Z0
import options.OptionsItem
import paging.PagedItems
import to.telnetor.android.ui.donate.DonateViewModel
import to.telnetor.android.ui.post_editor.PostEditorScreenViewModel

class ScreenContentLambda(
    val onBack: Any?,
    val focusCallback: Any?,
    val formState: Any?,
    val viewModel: Any?,
    val state: Any?,
    val authorViewModel: Any?,
    // Selects which of the captured bodies invoke runs.
    val closeCallback: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (closeCallback) {
            0 -> {
                // Reads the final box size from the ya.H_2 holders filled during measuring. Each
                // placeable, its measurable and the policy's alignment are then handed to J.n.b.
                val placeables = onBack as Array<V0.d0_2?>
                val measurables = focusCallback as List<*>
                val measureScope = formState as V0.S_2
                val boxWidth = viewModel as ya.H_2
                val boxHeight = state as ya.H_2
                val policy = authorViewModel as BoxMeasurePolicy2
                val placementScope = p1 as V0.c0_2
                var i = 0
                // Placeables and measurables are matched by index, so no slot may be null and
                // measurables needs at least as many entries.
                for (placeable in placeables) {
                    placeable as V0.d0_2
                    J.n.b(
                        placementScope,
                        placeable,
                        measurables[i] as V0.O_2,
                        measureScope.layoutDirection,
                        boxWidth.a,
                        boxHeight.a,
                        policy.alignment
                    )
                    i++
                }
                return Unit
            }

            1 -> {
                // Adds two entries: the donate content built from the captured callback, state,
                // view model, controller, list state and scope, then the fixed trailing item from
                // DonateSingletons.
                val backAction = onBack as Function0<*>
                val focusState = focusCallback as Z0
                val donateViewModel = formState as DonateViewModel
                val controller = viewModel as N0_2
                val listState = state as L.A_2
                val scope = authorViewModel as ac.B_2
                val lazyListScope = p1 as L.i_2
                val content = DonateScreenLambda(backAction, focusState, donateViewModel, controller, listState, scope, 0)
                L.i_2.o(lazyListScope, null, null, u0.b(content, true, 1534964790), 3)
                L.i_2.o(lazyListScope, null, null, DonateSingletons.trailingItem, 3)
                return Unit
            }

            2 -> {
                // Builds the editor list as a header, then one block per entry of
                // editorState.items, then a fixed item, then the settings and paired items, two
                // entries that depend on flags, and finally EditorItem variants 4 and 0.
                val editorState = onBack as EditorState
                val editorViewModel = focusCallback as PostEditorScreenViewModel
                val callbacks = formState as EditorCallbacks
                val focusController = viewModel as D0.q_2
                val focusNode = state as D0.i_2
                val settings = authorViewModel as EditorSettings
                val lazyListScope = p1 as L.i_2
                val header = EditorPairedItem(editorViewModel, callbacks)
                L.i_2.o(lazyListScope, null, null, u0.b(header, true, -1336424970), 3)
                val size = editorState.items.size
                val blockItem = EditorBlockItem(editorState, focusController, editorViewModel, focusNode, 1)
                // The count is editorState.items.size read just above, and this run gets no key
                // factory.
                L.i_2.q(lazyListScope, size, null, u0.b(blockItem, true, -1668260609), 6)
                L.i_2.o(lazyListScope, null, null, EditorSingletons.fixedItem, 3)
                val firstItem = EditorItem(editorViewModel, 1)
                L.i_2.o(lazyListScope, null, null, u0.b(firstItem, true, -1305875666), 3)
                val optionsItem = OptionsItem(7, settings)
                L.i_2.o(lazyListScope, null, null, u0.b(optionsItem, true, 1293068271), 3)
                val firstPairedItem = EditorPairedItem(callbacks, editorViewModel, 1)
                L.i_2.o(lazyListScope, null, null, u0.b(firstPairedItem, true, -402955088), 3)
                // EditorItem 2 appears only while primaryFlag is false, and EditorItem 3 below
                // only while secondaryFlag is true. A non-Boolean value in either flag makes the
                // cast throw.
                if (!(editorViewModel.editorFlags().primaryFlag.value as Boolean)) {
                    val flagItem = EditorItem(editorViewModel, 2)
                    L.i_2.o(lazyListScope, null, null, u0.b(flagItem, true, 887907217), 3)
                }
                val secondPairedItem = EditorPairedItem(callbacks, editorViewModel, 2)
                L.i_2.o(lazyListScope, null, null, u0.b(secondPairedItem, true, -2098978447), 3)
                if (editorViewModel.extraFlags().secondaryFlag.value as Boolean) {
                    val flagItem = EditorItem(editorViewModel, 3)
                    L.i_2.o(lazyListScope, null, null, u0.b(flagItem, true, -920334008), 3)
                }
                val closingItem = EditorItem(editorViewModel, 4)
                L.i_2.o(lazyListScope, null, null, u0.b(closingItem, true, 499965490), 3)
                val lastItem = EditorItem(editorViewModel, 0)
                L.i_2.o(lazyListScope, null, null, u0.b(lastItem, true, -1196057869), 3)
                return Unit
            }

            else -> {
                val screenState = onBack as GridScreenState
                val loader = focusCallback as b4.E_2
                val onEvent = formState as Function1<*, *>
                val items = viewModel as PagedItems
                val header = state as GridHeader
                val actions = authorViewModel as GridActions
                val lazyListScope = p1 as L.i_2
                val headerItem = HeaderItemLambda(header, onEvent, actions, 19)
                L.i_2.o(lazyListScope, null, null, u0.b(headerItem, true, 659784523), 3)
                val modeItem = ModeItemLambda(screenState, onEvent, 2)
                L.i_2.o(lazyListScope, null, null, u0.b(modeItem, true, 196984834), 3)
                L.i_2.o(lazyListScope, null, null, GridSingletons.gapItem, 3)
                val config = screenState.gridConfig
                // Falls back to a default GridConfig when the screen state has none. The mode may
                // be null and is passed to each row as is.
                val gridConfig = config ?: GridConfig()
                val mode = screenState.modeState.value as GridMode?
                val keyLambda = RowKeyLambda(4)
                // Three items per row, rounded up.
                val rowCount = items.count() / 3 + (if (items.count() % 3 != 0) 1 else 0)
                // For example, 7 items give 2 + 1 = 3 rows. L.i_2.q receives this row count rather
                // than the item count, and RowKeyFactory gets the same items.
                val keyFactory = RowKeyFactory(keyLambda, 2, items)
                val rowItem = GridRowItem(items, gridConfig, mode, onEvent, loader, 2)
                // The rows go between the gap item and the footer, so the footer always follows
                // the last row.
                L.i_2.q(lazyListScope, rowCount, keyFactory, u0.b(rowItem, true, -196145032), 4)
                val footerItem = FooterItemLambda(items, onEvent, actions, 1)
                L.i_2.o(lazyListScope, null, null, u0.b(footerItem, true, 1493439748), 3)
                return Unit
            }
        }
    }
}
