/*
 * Wraps many small single-argument actions in one function type and picks one by kind when
 * invoked. The actions include querying in-progress downloads, enabling notification badges,
 * restoring lazy list and grid scroll state from saved lists, drawing on a canvas, and converting
 * certificate structures to and from lists. The secondary constructors keep none of their extra
 * arguments.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.download

import android.app.NotificationChannel
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import to.telnetor.android.data.db.entities.DownloadState
import app.screens.ScreenComposables
import app.theme.AppTheme
import app.theme.ColorPalette
import app.ui.paging.VideosListItem
import app.videoview.VideoPlayer
import app.videoview.ViewsContainer
import app.videoview.VkGlobalState
import com.vk.id.VKID
import kotlin.Unit
import kotlin.jvm.functions.Function1
import okhttp3.tls.internal.der.AlgorithmIdentifier
import okhttp3.tls.internal.der.PrivateKeyInfo
import certificate.Validity
import okio.ByteString
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.ui.notifications.viewmodels.NotificationsScreenViewModel

class UiActionLambda(val kind: Int) : Function1<Any?, Any?> {

    /**
     * Always selects kind 8, whatever kind is passed.
     */
    constructor(kind: Int, p: L.p_2) : this(8)
    constructor(z3: VkGlobalState, v: VideoPlayer, kind: Int) : this(kind)

    override fun invoke(t: Any?): Any? {
        when (kind) {
            0 -> {
                // Keys the in-progress downloads by server id, so if two rows share an id the
                // later one wins.
                val db = t as AppDatabase
                return db.downloadFileDao()
                    .findByStates(DownloadState.IN_PROGRESS)
                    .associateBy { it.serverId }
            }
            // A null input throws from the non-null assertion before the call is made.
            1 -> return VKID.a((t as Throwable?)!!)
            2 -> {
                (t as NotificationChannel).setShowBadge(true)
                return Unit
            }
            3 -> {
                (t as NotificationChannel).setShowBadge(true)
                return Unit
            }
            4 -> {
                (t as NotificationChannel).setShowBadge(true)
                return Unit
            }
            5 -> {
                // Only checks the argument's type: a wrong type throws ClassCastException, and
                // otherwise nothing happens.
                t as androidx.navigation.NavHostController
                return Unit
            }
            6 -> {
                t as V0.c0_2?
                return Unit
            }
            7 -> {
                t as List<*>
                // Reads a saved pair of first visible item index and scroll offset, so [3, 40]
                // restores index 3 at offset 40. Any Number type is accepted.
                return LazyListState((t[0] as Number).toInt(), (t[1] as Number).toInt())
            }
            8 -> {
                t as N.m0_2?
                return Unit
            }
            9 -> {
                f1.x_2.a(t as SemanticsPropertyReceiver)
                return Unit
            }
            10 -> {
                t as androidx.navigation.NavHostController
                return Unit
            }
            11 -> {
                // Draws a 2-pixel line in the toolbar border colour.
                val scope = t as DrawScope
                // line along the bottom edge
                scope.drawLine(
                    AppTheme.colors.borderToolbar,
                    Offset(0.0f, scope.size.height),
                    Offset(scope.size.width, scope.size.height),
                    2f
                )
                return Unit
            }
            12 -> return NotificationsScreenViewModel()
            13 -> {
                (t as LazyListScope).item(content = ScreenComposables.itemContent)
                return Unit
            }
            14 -> {
                val item = t as VideosListItem
                return item.id
            }
            15 -> {
                (t as Int?)!!
                // Every non-null index gives the same content type, "video".
                return "video"
            }
            16 -> {
                t as V0.c0_2?
                return Unit
            }
            17 -> {
                t as List<*>
                // Uses the same two-element layout as kind 7, but for a grid.
                return LazyGridState((t[0] as Number).toInt(), (t[1] as Number).toInt())
            }
            18 -> {
                (t as Int?)!!
                return emptyList<Any?>()
            }
            19 -> {
                (t as Int?)!!
                return -1
            }
            20 -> {
                t as String?
                return ViewsContainer()
            }
            21 -> {
                t as Throwable?
                return Unit
            }
            22 -> {
                t as Throwable?
                return Unit
            }
            23 -> {
                t as Throwable?
                return Unit
            }
            24 -> {
                (t as DrawScope?)!!.drawRect(color = ColorPalette.fillColor)
                return Unit
            }
            25 -> {
                t as B.e_2?
                return Unit
            }
            26 -> {
                t as B.e_2?
                return Unit
            }
            27 -> {
                val validity = t as Validity
                // Writes the two bounds in the order that the else branch reads them back.
                return listOf(validity.notBefore, validity.notAfter)
            }
            28 -> {
                t as List<*>
                // Expects the elements in the order version, algorithm, private key bytes.
                return PrivateKeyInfo(t[0] as Long, t[1] as AlgorithmIdentifier, t[2] as ByteString)
            }
            else -> {
                // Every kind above 28 also lands here and rebuilds a Validity from [notBefore,
                // notAfter].
                t as List<*>
                return Validity(t[0] as Long, t[1] as Long)
            }
        }
    }

}
