/*
 * Adapts one-argument callbacks from UI code into typed events for a single handler: the kind
 * fixed at construction picks one branch of invoke, which casts the incoming value to the type
 * that branch expects, usually wraps it in an event object and hands it to callback. Most branches
 * return Unit, but kinds 2, 13, 18 and 24 return something the caller can use: the handler's
 * result, a new ActionInvoker or an ActionHolder. A value of the wrong type fails with
 * ClassCastException at the cast, before callback runs. Kinds 21 to 23 also log an analytics
 * button event before forwarding.
 */
package app.callbacks

import android.net.Uri
import app.analytics.AnalyticsEvents
import app.anim.Failures
import answers.ChangeExpirationPeriodState
import answers.ChangeMultipleAnswersState
import answers.IdEvent
import answers.SetAnswerText
import app.author.ui.DialogConfirmPayload
import app.blog.tags.SearchQueryChanged
import app.chat.list.ListItemLambda
import app.chat.list.SortItemInfo
import app.compose.UiLambda
import app.donate.DonationInput
import app.donation.pricing.ChangeAccessEvent
import app.donation.pricing.ChangeCommentsState
import app.donation.pricing.ChangeLevelEvent
import app.donation.pricing.PaymentInputEvent
import feed.coroutines.VideoStreamItemStarted
import app.feed.filter.SearchQueryChangedEvent
import app.feed.ui.ActionInvoker
import app.lifecycle.LifecycleScope
import media.links.UrlInputEvent
import post.editor.toolbar.MenuEntry
import post.state.Item
import app.smile.AddSmile
import app.smile.SmileItemRenderer
import app.smile.data.SmileCatalog
import app.ui.compose.PopupMenuItem
import app.ui.lazy.LazyItem
import app.ui.lazy.LazyListScope
import app.ui.material.ActionHolder
import app.ui.material.ActionState
import app.ui6.AndroidTextField
import to.telnetor.android.analytics.models.UIType
import to.telnetor.android.domain.models.Smile

/** Wraps incoming values into events and passes them to [callback]; [kind] selects the branch. */
class EventForwarder(
    val callback: (Any?) -> Any?,
    val kind: Int
) : Function1<Any?, Any?> {
    /**
     * One instance stands for exactly one branch, and any kind outside 0 to 28, including a
     * negative one, falls to the IdEvent branch.
     */
    override fun invoke(o1: Any?): Any? {
        when (kind) {
            0 -> {
                val item = ValueHolder(o1 as Boolean)
                callback(item)
                return Unit
            }
            1 -> {
                val processInput = InputChanged(o1 as String)
                callback(processInput)
                return Unit
            }
            2 -> {
                val length = o1 as Long
                // The handler's own result is returned, unlike the wrapping branches, which
                // discard it.
                return callback(length)
            }
            3 -> {
                val sortItemInfo = o1 as SortItemInfo
                callback(sortItemInfo)
                return Unit
            }
            4 -> {
                val item = AddSmile(o1 as Smile)
                callback(item)
                return Unit
            }
            // Registers one lazy-list interval sized to the number of smiles in
            // SmileCatalog.smiles, and passes callback into SmileItemRenderer so the rendered
            // items reach the same handler.
            5 -> {
                (o1 as LazyListScope).intervals.addInterval(SmileCatalog.smiles.size, LazyItem(
                    LazyListScope.defaultSpan, ListItemLambda(SmileCatalog.smiles, 3), UiLambda(
                        SmileItemRenderer(
                            SmileCatalog.smiles,
                            0, callback
                        ), true, -1117249557
                    )
                )
                )
                return Unit
            }
            6 -> {
                // Never returns normally: whatever Failures.of builds from the value is thrown,
                // and callback is not called.
                throw Failures.of(o1)
            }
            7 -> {
                // The field's text is turned into a String at call time, so later edits to the
                // field do not change this event.
                callback(DonationInput((o1 as AndroidTextField).text.toString()))
                return Unit
            }
            8 -> {
                callback(SearchQueryChangedEvent(o1 as String))
                return Unit
            }
            9 -> {
                val item = ChangeAccessEvent(o1 as Item)
                callback(item)
                return Unit
            }
            10 -> {
                val item = ChangeLevelEvent(o1 as Item)
                callback(item)
                return Unit
            }
            11 -> {
                callback(PaymentInputEvent(
                    o1 as String
                ))
                return Unit
            }
            12 -> {
                val item = ChangeCommentsState(o1 as Boolean)
                callback(item)
                return Unit
            }
            13 -> {
                val scope = o1 as LifecycleScope
                // The started event is sent first, and only then is an ActionInvoker built over
                // the scope, sharing the same callback with kind 0, and returned to the caller.
                val item = VideoStreamItemStarted(true)
                callback(item)
                return ActionInvoker(scope, callback, 0)
            }
            14 -> {
                val path = o1 as MenuEntry
                callback(path)
                return Unit
            }
            15 -> {
                // Only the first element is forwarded, and only as a Uri: a null or empty list, or
                // a null first element, sends nothing, while a first element that is not a Uri
                // fails at the cast.
                val pieces = o1 as List<*>?
                if (pieces != null) {
                    val start = pieces.firstOrNull() as Uri?
                    if (start != null) {
                        callback(start)
                    }
                }
                return Unit
            }
            16 -> {
                // Null values are dropped and a non-null Long goes to callback unwrapped; kind 17
                // behaves the same way.
                val urls = o1 as Long?
                if (urls != null) {
                    callback(urls)
                    return Unit
                }
                return Unit
            }
            17 -> {
                val targetType = o1 as Long?
                if (targetType != null) {
                    callback(targetType)
                    return Unit
                }
                return Unit
            }
            18 -> {
                // The value goes through unchanged and the handler's result is returned as a
                // nullable CharSequence; a result of any other type fails at the cast.
                return callback(o1) as CharSequence?
            }
            19 -> {
                callback(UrlInputEvent(o1 as String))
                return Unit
            }
            20 -> {
                // Only the item's payload is forwarded, not the menu item itself.
                val payload = (o1 as PopupMenuItem).payload
                callback(payload)
                return Unit
            }
            21 -> {
                // A null payload still reaches both the tracker and callback, with empty strings
                // for the button text and the level id. The level id serves as the subscription id
                // in the analytics call and as the value sent to callback. Kinds 22 and 23 repeat
                // this with the unsubscribe and resubscribe UI types.
                val payload = o1 as DialogConfirmPayload?
                val buttonText = payload?.buttonTextForAnalytics ?: ""
                val subscriptionId = payload?.levelId ?: ""
                AnalyticsEvents.trackButton(UIType.subscribe, true, buttonText, subscriptionId)
                val levelId = payload?.levelId ?: ""
                callback(levelId)
                return Unit
            }
            22 -> {
                val payload = o1 as DialogConfirmPayload?
                val buttonText = payload?.buttonTextForAnalytics ?: ""
                val subscriptionId = payload?.levelId ?: ""
                AnalyticsEvents.trackButton(UIType.unsubscribe, true, buttonText, subscriptionId)
                val levelId = payload?.levelId ?: ""
                callback(levelId)
                return Unit
            }
            23 -> {
                val payload = o1 as DialogConfirmPayload?
                val buttonText = payload?.buttonTextForAnalytics ?: ""
                val subscriptionId = payload?.levelId ?: ""
                AnalyticsEvents.trackButton(UIType.resubscribe, true, buttonText, subscriptionId)
                val levelId = payload?.levelId ?: ""
                callback(levelId)
                return Unit
            }
            24 -> {
                // Nothing is sent here; the returned ActionHolder keeps the state and callback for
                // the caller to use later.
                return ActionHolder(o1 as ActionState, callback)
            }
            25 -> {
                callback(SearchQueryChanged(o1 as String))
                return Unit
            }
            26 -> {
                val item = SetAnswerText(o1 as String)
                callback(item)
                return Unit
            }
            27 -> {
                val item = ChangeMultipleAnswersState(o1 as Boolean)
                callback(item)
                return Unit
            }
            28 -> {
                val item = ChangeExpirationPeriodState(o1 as Boolean)
                callback(item)
                return Unit
            }
            else -> {
                // The id may be null and is wrapped as it is.
                val item = IdEvent(o1 as Long?)
                callback(item)
                return Unit
            }
        }
    }
}
