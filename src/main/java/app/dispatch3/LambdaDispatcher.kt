/*
 * Runs one of several small actions chosen by the integer kind, casting propertyKey and state to
 * whatever that branch needs. The branches build a YouTube player view, format log text about a
 * player unit, clear a Compose flag before running a callback or hiding the keyboard, pass values
 * to callbacks, navigate, send a donate event, reload a feed, or fire a text classification's
 * intent. The casts happen only inside invoke, so a kind paired with the wrong arguments fails
 * there with ClassCastException. Any kind not listed falls to the else branch.
 */
package app.dispatch3

import app.comment.actions.ImageAttach
import app.comment.actions.PostViewState
import app.comment.actions.ReplyToComment
import android.app.ActivityOptions
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import android.view.textclassifier.TextClassification
import androidx.fragment.app.FragmentActivity
import app.blog.model.Comment
import app.feed.FeedFilter
import app.cache.entities.PostIdImpl
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.navigation.NavController
import paging.DataSourceWrapper
import player2.PlayerState
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import app.events2.Donate
import app.navigation.BuyPostKeys
import app.navigation.RouteUtils
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import to.telnetor.android.ui.feed.filter.dialog.tags.FeedFilterTagsViewModel
import to.telnetor.android.ui.feed.viewmodels.FeedScreenViewModel
import to.telnetor.android.ui.root.viewmodels.RootViewModel
import app.youtube.player.YoutubePlayerUnit

class LambdaDispatcher(
    val propertyKey: Any?,
    val kind: Int,
    val state: Any?
) : Function0<Any?> {

    /**
     * The result is the player view for kind 1, a String for kinds 2 and 3, and Unit for every
     * other kind.
     */
    override fun invoke(): Any? {
        return when (kind) {
            1 -> {
                val context = propertyKey as Context
                val unit = state as YoutubePlayerUnit
                // This view is the result of kind 1, so the caller receives it already
                // initialized.
                val lifecycleOwner = YouTubePlayerView(context).apply {
                    this.id = 2131362720
                    // Automatic initialization is turned off so the manual initialize call below
                    // is allowed; initialize throws if it is still on.
                    enableAutomaticInitialization = false
                }
                // The controls, fs, rel, iv_load_policy and cc_load_policy player options are each
                // set to 0 before the options are passed to initialize.
                val wrapper = IFramePlayerOptions.Builder()
                    .controls(0)
                    .fullscreen(0)
                    .rel(0)
                    .ivLoadPolicy(0)
                    .ccLoadPolicy(0)
                    .build()
                // The unit goes in the listener argument, so the unit receives the player's
                // events.
                lifecycleOwner.initialize(unit, true, wrapper, null)
                lifecycleOwner
            }
            // Produces a log line such as "u1 - PLAYING, wasPlaying = true, isViewAttached=false",
            // where the last value is read from hasStarted.
            2 -> {
                val unit2  = propertyKey as YoutubePlayerUnit
                val state2 = state      as PlayerState
                "${unit2.instanceId} - $state2, wasPlaying = ${unit2.playing}, " +
                        "isViewAttached=${unit2.hasStarted}"
            }
            // A null intent action is printed as "null" in the string.
            3 -> {
                val unit4  = propertyKey as YoutubePlayerUnit
                val intent = state       as Intent
                "${unit4.instanceId} - ${unit4.videoId} - ${intent.action}"
            }
            // The flag is set to false before the lambda runs, so the lambda already sees it
            // cleared. The lambda's own result is dropped.
            4 -> {
                val lambda = propertyKey as Function0<*>
                (state as MutableState<Boolean>).value = false
                lambda.invoke()
                Unit
            }
            10 -> {
                val window   = propertyKey as FragmentActivity
                val state10  = state       as MutableState<Boolean>
                // The flag is cleared before the keyboard is hidden.
                state10.value = false
                val localWin = window.window
                val decor    = window.window.decorView
                // The insets controller picks its implementation by SDK level; the IME is hidden
                // through it.
                WindowInsetsControllerCompat(localWin, decor)
                    .hide(WindowInsetsCompat.Type.ime())
                Unit
            }
            // Forwards the attachment unchanged to the callback.
            11 -> {
                val onAttach = propertyKey as Function1<ImageAttach, Unit>
                onAttach.invoke(state as ImageAttach)
                Unit
            }
            // After this cast, state is smart-cast to Comment and wrapped in a ReplyToComment
            // event for the handler.
            12 -> {
                state as Comment
                (propertyKey as (Any) -> Any)
                    .invoke(ReplyToComment(state))
                Unit
            }
            14 -> {
                val navCtrl2 = propertyKey         as NavController
                val postId2  = state as PostIdImpl
                BuyPostKeys.BUY_POST_FIELDS
                // Navigates to the "CyviLia" route with the post id appended as a query.
                navCtrl2.navigate(
                    RouteUtils.appendPostQuery("CyviLia", postId2)
                )
                Unit
            }
            // Builds the Donate event from the post's blog URL and numeric id.
            15 -> {
                val root  = propertyKey as RootViewModel
                val pvs   = state       as PostViewState
                root.handleEvent(Donate(pvs.blogUrl, pvs.postNumId))
                Unit
            }
            // The selected tags are read when invoke runs, not when the dispatcher is built.
            20 -> {
                val callback = propertyKey as Function1<Set<*>, Unit>
                callback.invoke((state as FeedFilterTagsViewModel)
                    .selectedTagsState.value as Set<*>)
                Unit
            }
            21 -> {
                val callback2 = propertyKey as Function1<FeedFilter, Unit>
                callback2.invoke(state as FeedFilter)
                Unit
            }
            // The feed load is requested before the data source is invalidated.
            24 -> {
                val vm2  = propertyKey as FeedScreenViewModel
                val wrap = state       as DataSourceWrapper
                vm2.loadFeed()
                wrap.invalidate()
                Unit
            }
            else -> {
                val ctx  = propertyKey as Context
                val tc   = state       as TextClassification
                // The request code is the hash of the classified text, or 0 when the text is null.
                // Texts with equal hashes and matching intents share one PendingIntent, and
                // FLAG_UPDATE_CURRENT replaces its extras.
                val pi   = PendingIntent.getActivity(
                    ctx, tc.text?.hashCode() ?: 0, tc.intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or
                            PendingIntent.FLAG_IMMUTABLE)
                // On API 34 and above, the options bundle allows the activity to start from the
                // background. A cancelled intent is logged rather than thrown.
                if (Build.VERSION.SDK_INT >= 34) {
                    try {
                        pi.send(
                            ActivityOptions.makeBasic()
                                .setPendingIntentBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED)
                                .toBundle()
                        )
                    } catch (e: PendingIntent.CanceledException) {
                        Log.e("TextClassification",
                            "error sending pendingIntent: $pi error: $e")
                    }
                } else {
                    // Below API 34 no options are passed and a CanceledException is not caught
                    // here.
                    pi.send()
                }
                Unit
            }
        }
    }
}
