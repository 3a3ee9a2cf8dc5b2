package app.author.coroutines

import android.content.Context
import android.view.LayoutInflater
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.mediarouter.app.MediaRouteButton
import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import app.cast.CastButtonSetup
import app.di.AppGraph
import app.feed.FeedItem
import app.flags.PendingFlag
import app.keys.CompositeKey
import app.levels.LevelSelected
import app.levels.LevelSelection
import app.levels.NoLevelSelection
import app.list.EntityItem
import app.navigation.Screen
import app.text.TextPart
import app.ui.animation.ContentTransitions
import app.core.f5_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.json.JsonElement
import net.jalvovia.HttpException
import net.response.ResponseEntity
import net.status.StatusCodes
import to.telnetor.android.core.configs.AppConfigV1
import to.telnetor.android.core.configs.AppNightMode
import to.telnetor.android.domain.interactors.NightModeSyncCoroutine

/**
 * Shared callback object; [kind] selects which of the small callbacks in [invoke] runs.
 */
class ActionHandler(val kind: Int) : (Any?) -> Any? {

    constructor(holder: BlogHolder) : this(0)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? = when (kind) {
        // Errors are ignored.
        0 -> Unit
        1 -> {
            val list = value as List<Any?>
            val text = list[0].let {
                if (it == false || it == null) null else (i1.F_2.a.b as (Any) -> Any?)(it) as i1.h_2?
            }
            val selection = list[1].let {
                if (it == false || it == null) null else (i1.F_2.p.b as (Any) -> Any?)(it) as i1.Q_2?
            }
            n1.u_2(text!!, selection!!.a, null)
        }
        2 -> {
            val response = value as ResponseEntity
            if (response.raw.code !in StatusCodes.accepted) {
                throw HttpException(response)
            }
            Unit
        }
        3 -> {
            val response = value as ResponseEntity
            if (response.raw.code !in StatusCodes.accepted) {
                throw HttpException(response)
            }
            Unit
        }
        4 -> (value as FeedItem?)?.id ?: "default_key"
        5 -> ContentTransitions.alternateTransform()
        6 -> {
            val (selection, isEnabled, isExpanded) = value as Triple<LevelSelection, Boolean, Boolean>
            if (!isEnabled) {
                0
            } else if (!isExpanded) {
                1
            } else {
                when (selection) {
                    NoLevelSelection -> 1
                    is LevelSelected -> selection.option?.index
                }
            }
        }
        7 -> {
            (value as NavOptionsBuilder).popUpTo("Login")
            Unit
        }
        8 -> (value as CompositeKey).let { it.prefix + it.suffix }
        9 -> {
            (value as NavOptionsBuilder).popUpTo("Root")
            Unit
        }
        10 -> {
            f1.x_2.a(value as SemanticsPropertyReceiver)
            Unit
        }
        11 -> {
            val webView = value as WebView
            webView.settings.javaScriptEnabled = true
            webView.settings.allowFileAccess = false
            Unit
        }
        12 -> ContentTransitions.defaultTransform()
        13 -> {
            (value as NavOptionsBuilder).popUpTo("SendUserName") { inclusive = true }
            Unit
        }
        14 -> {
            (value as PopUpToBuilder).inclusive = true
            Unit
        }
        15 -> ContentTransitions.defaultTransform()
        16 -> {
            PendingFlag.set(false)
            Unit
        }
        17 -> {
            val mode = value as AppNightMode
            val sync = AppGraph.instance().core().nightModeSync
            val config = sync.b_2 as AppConfigV1
            config.edit().use {
                config.setNightMode(mode)
            }
            (sync.c as CoroutineScope).launch(block = NightModeSyncCoroutine(sync, mode, null))
            Unit
        }
        18 -> {
            val builder = value as ClassSerialDescriptorBuilder
            builder.element("JsonPrimitive", pc.m_2(f5_2(21)))
            builder.element("JsonNull", pc.m_2(f5_2(22)))
            builder.element("JsonLiteral", pc.m_2(f5_2(23)))
            builder.element("JsonObject", pc.m_2(f5_2(24)))
            builder.element("JsonArray", pc.m_2(f5_2(25)))
            Unit
        }
        19 -> {
            val (key, element) = value as Map.Entry<String, JsonElement>
            val builder = StringBuilder()
            qc.x_2.a(key, builder)
            builder.append(':').append(element).toString()
        }
        20 -> (value as TextPart).toString()
        21 -> {
            AppGraph.diagnostics().logEvent("Chat.In.Purchase.Success")
            Unit
        }
        22 -> (value as EntityItem).entity._id
        23 -> {
            val navController = value as NavController
            navController.previousBackStackEntry?.savedStateHandle
                ?.set("buy_subscription_update_related_data_required_result", true)
            Unit
        }
        24 -> Unit
        25 -> ContentTransitions.defaultTransform()
        26 -> (value as Screen?)?.let { it::class }
        27 -> {
            val context = value as Context
            val view = LayoutInflater.from(context).inflate(2131558629, null)
            CastButtonSetup.setUp(context, view.findViewById<MediaRouteButton>(2131361935))
            view
        }
        28 -> androidx.compose.animation.a_2.c(
            A.b0_2.m(V9.a_2(6)),
            A.b0_2.o { offset: Int -> -offset },
        )
        else -> -(value as Int)
    }
}
