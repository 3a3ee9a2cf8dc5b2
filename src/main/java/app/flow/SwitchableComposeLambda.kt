/*
 * Holds seven composable bodies in one class and picks one by selector, which is 0 to 5 or any
 * other value for the upload row. Bodies 0 to 2 show a content screen decoded from navigation
 * arguments, a lazy list row and an add-content dialog. Bodies 3 to 5 show a media page cell, a
 * view keyed on connection status and an optional text. capturedValue must have the type that the
 * chosen body casts it to, or the call throws ClassCastException. Several bodies keep a callback
 * between calls: they compare the value from M with the sentinel m0.m_2.a and store a fresh
 * callback with j0 when needed.
 */
package app.flow

import actions.ActionLambda
import addcontent.AddContentDialog
import android.os.Bundle
import components.ItemRow
import composables.BaseFragment
import dialog.AddContentDialogViewModel
import app.videoview.ContentLambda
import ids.EntityId
import entity.ServerEntity
import loadstate.BaseViewModel10
import loadstate.ConnectionStatus
import loadstate.QueueConnectionEvent
import loadstate.SuccessItem
import media.MediaPage
import app.jobs.NavBarState
import paging.ItemList
import paging.LazyScrollPager
import routes.ContentRoute
import screens.ContentScreen
import singletons.TextSingletons
import app.theme.AppTheme
import to.telnetor.android.ui.post_editor.editor.add.dialog.AddContentDialogEvent
import uicommon.ErrorScreen
import uicommon.errorMessage
import uicommon.placeholderIcon
import upload.UploadStatus
import uploads.UploadItemState

// One composable body per selector; the captured value is interpreted by the selected body.
class SwitchableComposeLambda(
    @JvmField val selector: Int,
    @JvmField val capturedValue: Any?
) : xa.m_2<Any?, Any?, Any?, Any?, Any?> {

    /**
     * Passing a title fixes selector 5, so the body only renders that text, or nothing when it is
     * null.
     */
    constructor(title: String?) : this(5, title)

    @Suppress("UNCHECKED_CAST")
    override fun h(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        val empty = m0.m_2.a
        val modifierCompanion = y0.p_2.a
        when (selector) {
            0 -> {
                val entry = p2 as b4.k_2
                val composer = p3 as androidx.compose.runtime.Composer
                // A missing bundle becomes an empty Bundle, so decoding still runs and depends on
                // ContentRoute's own handling of absent arguments.
                val bundle = entry.d() ?: Bundle()
                val arguments: Map<*, *> = kotlin.collections.Q_2.l(entry.b.e)
                // argumentTypes keeps the keys of arguments and stores the field a of each value,
                // which is cast to b4.i_2.
                val argumentTypes = LinkedHashMap<Any?, Any?>(kotlin.collections.P_2.a(arguments.size))
                for (argument in arguments.entries) {
                    argumentTypes.put(argument.key, (argument.value as b4.i_2).a)
                }
                // ContentRoute.serializer() drives the decoding, and the result is cast to
                // ContentRoute before its entityId is wrapped in EntityId.
                val route = d4.d_2.b(ContentRoute.serializer(), bundle, argumentTypes) as ContentRoute
                ContentScreen(
                    EntityId(route.entityId),
                    route.label,
                    route.extra,
                    (capturedValue as NavBarState).navController,
                    composer,
                    0
                )
                return Unit
            }

            1 -> {
                val itemScope = p1 as androidx.compose.foundation.lazy.a_2
                val index = (p2 as Number).toInt()
                val composer = p3 as androidx.compose.runtime.Composer
                val changed = (p4 as Number).toInt()
                val dirty = if ((changed and 6) == 0) {
                    // When bits 1 and 2 of changed are clear, 4 or 2 records f(itemScope), and
                    // bits 16 or 32 record d(index) the same way; for example, changed 0 with both
                    // true gives 36.
                    changed or (if ((composer as androidx.compose.runtime.Composer).f(itemScope)) 4 else 2)
                } else {
                    changed
                }
                val dirtyWithIndex = if ((changed and 0x30) == 0) {
                    dirty or (if (!(composer as androidx.compose.runtime.Composer).d(index)) 16 else 32)
                } else {
                    dirty
                }
                // Skipping needs exactly 146 under mask 0x93, so a value such as 36 always renders
                // the row.
                if ((dirtyWithIndex and 0x93) == 146 && (composer as androidx.compose.runtime.Composer).B()) {
                    (composer as androidx.compose.runtime.Composer).S()
                } else {
                    val item = (capturedValue as ItemList).get(index) as ServerEntity?
                    val composerImpl = composer as androidx.compose.runtime.Composer
                    composerImpl.Y(-705735469)
                    // A null entry from ItemList at this index emits no row, only the group calls.
                    if (item == null) {
                        composerImpl.q(false)
                    } else {
                        ItemRow(null, item, composerImpl, 0)
                        composerImpl.q(false)
                    }
                }
                return Unit
            }

            2 -> {
                val composer = p3 as androidx.compose.runtime.Composer
                val viewModel = capturedValue as AddContentDialogViewModel
                val state = viewModel.state()
                val composerImpl = composer as androidx.compose.runtime.Composer
                composerImpl.Y(5004770)
                val changed = composerImpl.f(viewModel)
                var onEvent = composerImpl.M()
                if (changed || onEvent == empty) {
                    // The bound reference targets this viewModel and is rebuilt whenever
                    // f(viewModel) is true, so events always reach the captured instance.
                    onEvent = viewModel::obtainEvent
                    composerImpl.j0(onEvent)
                }
                composerImpl.q(false)
                AddContentDialog(state, onEvent as (AddContentDialogEvent) -> Unit, composerImpl, 0)
                return Unit
            }

            3 -> {
                val index = (p2 as Number).toInt()
                val composer = p3 as androidx.compose.runtime.Composer
                val state = (capturedValue as androidx.compose.runtime.State<*>).value as LazyScrollPager
                // A missing page returns before anything is composed.
                val page = state.query.get(index) as MediaPage? ?: return Unit
                // hasUrl is true only for a non-null, non-empty url; both null and an empty string
                // give false.
                val hasUrl = page.media.url?.isNotEmpty() == true
                J.c_2.a(
                    androidx.compose.foundation.layout.d_2.c,
                    null,
                    u0.c_2.e(-1838840294, BaseFragment(hasUrl, page, 2), composer),
                    composer,
                    3078
                )
                return Unit
            }

            4 -> {
                val intrinsics = p2 as ConnectionStatus
                val composer = p3 as androidx.compose.runtime.Composer
                val flags = (p4 as Number).toInt()
                val callback = capturedValue as Function1<Any?, Any?>
                when (intrinsics) {
                    is SuccessItem -> {
                        val composerImpl = composer as androidx.compose.runtime.Composer
                        composerImpl.Y(877539730)
                        val modifier = androidx.compose.foundation.layout.d_2.c(modifierCompanion, 1.0f)
                        composerImpl.Y(-1633490746)
                        // For flags 32, the second test gives true; for flags 0, 48 > 32 leaves
                        // the result to f(intrinsics); for flags 16, both tests give false.
                        val stateChanged = (((flags and 0x70) xor 0x30) > 32 && composerImpl.f(intrinsics)) ||
                            (flags and 0x30) == 32
                        // Because or does not short-circuit, f(callback) is evaluated on every
                        // call, even when stateChanged is already true.
                        val invalid = composerImpl.f(callback) or stateChanged
                        var content = composerImpl.M()
                        if (invalid || content == empty) {
                            content = ContentLambda(intrinsics, 6, callback)
                            composerImpl.j0(content)
                        }
                        composerImpl.q(false)
                        P0.c_2.h(
                            modifier, null, null, false, null, null, null, false, null,
                            content as Function1<Any?, Unit>, composerImpl, 6, 510
                        )
                        composerImpl.q(false)
                    }

                    is BaseViewModel10 -> {
                        val composerImpl = composer as androidx.compose.runtime.Composer
                        composerImpl.Y(877995399)
                        val error = intrinsics.accountPermissionException
                        composerImpl.Y(5004770)
                        val changed = composerImpl.f(callback)
                        var onRetry = composerImpl.M()
                        if (changed || onRetry == empty) {
                            // The retry action wraps the same callback with ActionLambda tag 9 and
                            // is rebuilt when f(callback) changes.
                            onRetry = ActionLambda(callback, 9)
                            composerImpl.j0(onRetry)
                        }
                        composerImpl.q(false)
                        ErrorScreen(onRetry as () -> Unit, error, composerImpl, 0, 0)
                        composerImpl.q(false)
                    }

                    is QueueConnectionEvent -> {
                        // A QueueConnectionEvent emits no content, and any other ConnectionStatus
                        // subtype reaches the throwing else branch.
                        val composerImpl = composer as androidx.compose.runtime.Composer
                        composerImpl.Y(-1218594645)
                        composerImpl.q(false)
                    }

                    else -> throw i0.z0_2.y(-1218619524, composer as androidx.compose.runtime.Composer, false)
                }
                return Unit
            }

            5 -> {
                val composer = p3 as androidx.compose.runtime.Composer
                // A null text emits nothing, and a non-null one goes to
                // TextSingletons.textContent.
                val text = capturedValue as String?
                text?.let { TextSingletons.textContent.c(it, composer, 48) }
                return Unit
            }

            else -> {
                val status = p2 as UploadStatus
                val composer = p3 as androidx.compose.runtime.Composer
                // The upload row opens its own layout node with width fraction 1, following the
                // same node steps as the root box, before it branches on status.
                val modifier = androidx.compose.foundation.layout.d_2.c(modifierCompanion, 1.0f)
                val uploadState = capturedValue as UploadItemState
                val measurePolicy = J.r_2.a(J.i_2.c, y0.c_2.m, composer, 0)
                val composerImpl = composer as androidx.compose.runtime.Composer
                val hashCode = composerImpl.T.hashCode()
                val localMap = composerImpl.l()
                val materialized = y0.a_2.c(composer, modifier)
                val factory = X0.j_2.b
                composerImpl.c0()
                if (composerImpl.S) {
                    composerImpl.k(factory)
                } else {
                    composerImpl.m0()
                }
                m0.b.A(measurePolicy, X0.j_2.g, composer)
                m0.b.A(localMap, X0.j_2.f, composer)
                val setCompositeKeyHash = X0.j_2.j
                if (composerImpl.S || composerImpl.M() != hashCode) {
                    A.a_2.v(hashCode, composerImpl, hashCode, setCompositeKeyHash)
                }
                m0.b.A(materialized, X0.j_2.d, composer)
                when (status) {
                    UploadStatus.IN_PROGRESS -> {
                        composerImpl.Y(-407363844)
                        // While uploading, only the placeholder icon is shown, driven by
                        // uploadState.progress().
                        placeholderIcon(uploadState.progress(), composer, 0)
                        composerImpl.q(false)
                    }

                    UploadStatus.FAIL -> {
                        composerImpl.Y(-407195049)
                        val entity = uploadState.uploadEntity()
                        // uploadEntity() may return null, and then errorMessage receives a null
                        // error.
                        val message = errorMessage(entity?.error, composer)
                        val style = AppTheme.typography.BODY
                        val color = AppTheme.textColors.error
                        i0.h5_2.b(
                            message, null, color, 0L, 0L, null, null, 0L, 2, false, 1, 0,
                            style, composer, 0, 24960, 110586
                        )
                        composerImpl.q(false)
                    }

                    else -> {
                        // Any other status, such as a finished upload, leaves the node empty.
                        composerImpl.Y(-844404616)
                        composerImpl.q(false)
                    }
                }
                composerImpl.q(true)
                return Unit
            }
        }
    }
}
