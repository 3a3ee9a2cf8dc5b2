/*
 * Runs many unrelated one-argument callbacks through one function class. The integer kind given at
 * construction picks a branch, the argument is cast to the type that branch expects, and that
 * branch's result is returned. An argument of the wrong type for the chosen kind throws
 * ClassCastException. Kinds without their own branch, such as 1, 18 or 19, fall to the last branch
 * and negate an Int argument.
 */
package app.author.coroutines

import android.content.Context
import android.view.LayoutInflater
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.mediarouter.app.MediaRouteButton
import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import com.google.android.gms.cast.framework.CastButtonFactory
import app.ui.helpers.AppHelpers
import app.feed.FeedItem
import app.flags.PendingFlag
import app.keys.CompositeKey
import app.levels.LevelSelected
import app.levels.LevelSelection
import app.levels.NoLevelSelection
import app.list.EntityItem
import app.navigation.Screen
import app.messages.TextPart
import app.ui.animation.ContentTransitions
import retrofit2.Response
import to.telnetor.android.extensions.defaultCheckResponseCode
import to.telnetor.android.core.configs.AppNightMode

/**
 * Shared callback object; [kind] selects which of the small callbacks in [invoke] runs.
 */
class ActionHandler(val kind: Int) : (Any?) -> Any? {

    /**
     * The holder is not stored, and an instance built this way always runs kind 0, which returns
     * Unit.
     */
    constructor(holder: AuthorSession) : this(0)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? = when (kind) {
        // Errors are ignored.
        0 -> Unit
        2 -> defaultCheckResponseCode(value as Response<*>)
        3 -> defaultCheckResponseCode(value as Response<*>)
        // A null item, or an item whose id is null, yields the fixed key string.
        4 -> (value as FeedItem?)?.id ?: "default_key"
        5 -> ContentTransitions.alternateTransform()
        6 -> {
            // The triple is read in order as selection, enabled flag and expanded flag. For
            // example, (NoLevelSelection, true, true) gives 1, any triple with enabled false gives
            // 0, and a LevelSelected whose option is null gives null.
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
        // popUpTo without a builder keeps the target destination on the back stack, while kind 13
        // removes that destination too.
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
        17 -> AppHelpers.getThemeInteractor().setNightModeLocal(value as AppNightMode)
        20 -> (value as TextPart).toString()
        21 -> {
            AppHelpers.getDiagnosticsLogger().logEvent("Chat.In.Purchase.Success")
            Unit
        }
        22 -> (value as EntityItem).entity._id
        23 -> {
            // With no previous entry nothing is set. Otherwise the flag is written to the previous
            // entry's saved state, where that screen can read it.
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
            // The !! throws if the inflated view has no button with that id.
            CastButtonFactory.setUpMediaRouteButton(context, view.findViewById<MediaRouteButton>(2131361935)!!)
            view
        }
        else -> -(value as Int)
    }
}
