/*
 * Connects one callback to many UI event sources. The integer kind, fixed at construction, picks a
 * branch in invoke. Most branches cast the incoming message to the type that source sends, often
 * wrap it in an event object, forward it to callback and return Unit. Kinds 1 and 2 return a
 * handler instead, kind 4 records an analytics click first, and kinds 10 and 19 return a state
 * value. Every branch casts with as, so a message of the wrong type throws ClassCastException
 * rather than being ignored.
 */
package app.profile.compose

import android.content.Context
import android.net.Uri
import android.webkit.WebView
import app.analytics.AnalyticsEvents
import app.blog.model.SortOrder
import app.blog.viewstate.BuySubscriptionLevel
import app.blog.viewstate.ChangeOrder
import app.blog.viewstate.VideoStreamEmptyNeighborItemStartedChange
import app.blog.viewstate.VideoStreamItemStartedChange
import app.chat.event.DeleteMessages
import app.chat.event.InputTypeChanged
import app.chat.event.ItemsChanged
import app.chat.event.TextChanged
import app.chat3.PostSection
import app.collectors.HashUtils
import app.complaint.ComplaintUiState
import app.complaint.ComplaintValidator
import app.complaint.EmailChangedEvent
import app.complaint.EmailFieldFocusChanged
import app.complaint.NameChangedEvent
import app.complaint.NameFieldFocusChanged
import app.complaint.NoteChangedEvent
import app.complaint.NoteFieldFocusChanged
import app.donation.ActivateAction
import app.donation.TextInput
import app.effects.StopOrDisposeHandler
import app.routes.AnalyticsEvent
import app.report.ui.SelectSubscriptionLevel
import app.state.SubscriptionLevel
import app.ui.compose.PopupMenuItem
import app.ui.helpers.AppHelpers
import app.ui6.AndroidTextField
import to.telnetor.android.R
import to.telnetor.android.analytics.models.PageType
import to.telnetor.android.analytics.models.UIType
import to.telnetor.android.domain.models.ProfilePaymentInfo
import D0.t_2
import n1.u_2

/**
 * Because kind never changes, each instance serves exactly one event source. Several kinds behave
 * identically: 7, 8 and 25; 21 and 22; 28 and the else branch.
 */
class CallbackRouter(
    val callback: (Any?) -> Any?,
    val kind: Int,
) : (Any?) -> Any? {

    // The validator is not kept; this router always updates the complaint ui state.
    constructor(callback: (Any?) -> Any?, validator: ComplaintValidator) : this(callback, 19)

    /**
     * Any kind outside 0 to 28 falls to the else branch and is treated like 28. For example, kind
     * 40 with a List sends ItemsChanged, while kind 40 with a String throws.
     */
    override fun invoke(message: Any?): Any? {
        when (kind) {
            0 -> {
                val order = message as SortOrder
                callback(ChangeOrder(order))
                return Unit
            }

            // The started-change event is sent first. Then, instead of Unit, the branch returns a
            // StopOrDisposeHandler built from the scope, the same callback and tag 1. Kind 2 does
            // the same with its own event and tag 2.
            1 -> {
                val scope = message as x2.h_2
                callback(VideoStreamEmptyNeighborItemStartedChange(true))
                return StopOrDisposeHandler(scope, callback, 1)
            }

            2 -> {
                val scope = message as x2.h_2
                callback(VideoStreamItemStartedChange(true))
                return StopOrDisposeHandler(scope, callback, 2)
            }

            3 -> {
                callback(BuySubscriptionLevel(message as String))
                return Unit
            }

            4 -> {
                // A null Uri is allowed by this nullable cast. It is still tracked, with
                // ui_details "cancel", but never forwarded, so the callback only ever receives
                // non-null Uris.
                val result = message as Uri?
                val hasUri = result != null

                // 1. Create Analytics Event
                val event = AnalyticsEvent("click", null)

                event.putValue("ui_type", UIType.change_photo)
                event.putValue("page_type", PageType.profile_settings_page)

                // 2. Add UI Title
                val context: Context = AppHelpers.getApplicationInstance()
                // The title is read from the application context's resources at click time, so it
                // follows the current locale rather than a fixed string.
                val avatarTitleText = context.getString(R.string.profile_section_settings_change_avatar)
                event.putString("ui_title", avatarTitleText)

                // 3. Add Details
                event.putString("ui_details", if (hasUri) "new" else "cancel")

                // 4. Write to the diagnostics log
                val serialized: String = HashUtils.describeEvent(event, "event", event, "event")
                // Logging runs whether or not a tracker is set, because only the track call below
                // is null-guarded.
                AppHelpers.getDiagnosticsLogger().log(event, serialized)

                // 5. Send to Tracker
                AnalyticsEvents.tracker?.track(event)

                // 6. Pass the picked image on
                if (hasUri) {
                    callback(result)
                }
                return Unit
            }

            5 -> {
                callback(message as ProfilePaymentInfo)
                return Unit
            }

            6 -> {
                callback(DeleteMessages(message as Boolean))
                return Unit
            }

            7 -> {
                callback((message as PopupMenuItem).payload)
                return Unit
            }

            8 -> {
                callback((message as PopupMenuItem).payload)
                return Unit
            }

            9 -> {
                callback(SelectSubscriptionLevel(message as SubscriptionLevel))
                return Unit
            }

            10 -> {
                // Here the callback must return the updated value. That value is both merged into
                // the shared field under the lock and returned to the caller.
                val updatedSnapshot = callback(message as w0.j_2) as w0.f_2
                // Reading d, combining it with the result's g() and writing it back all happen
                // while holding the lock on c. This stops two kind-10 calls from interleaving and
                // losing one update. The return inside the block releases the lock.
                synchronized(w0.m_2.c) {
                    val globalState = w0.m_2.d
                    val appliedState = updatedSnapshot.g()
                    w0.m_2.d = globalState.j(appliedState)
                    return updatedSnapshot
                }
            }

            11 -> {
                callback(NoteFieldFocusChanged(message as Boolean))
                return Unit
            }

            12 -> {
                callback(NoteChangedEvent(message as u_2))
                return Unit
            }

            13 -> {
                // The raw Boolean from isFocused is forwarded without an event wrapper, unlike the
                // focus kinds 11, 15 and 17. Kind 14 does the same.
                callback?.invoke((message as t_2).isFocused())
                return Unit
            }

            14 -> {
                callback?.invoke((message as t_2).isFocused())
                return Unit
            }

            15 -> {
                callback(NameFieldFocusChanged(message as Boolean))
                return Unit
            }

            16 -> {
                callback(NameChangedEvent(message as u_2))
                return Unit
            }

            17 -> {
                callback(EmailFieldFocusChanged(message as Boolean))
                return Unit
            }

            18 -> {
                callback(EmailChangedEvent(message as u_2))
                return Unit
            }

            19 -> {
                val state: ComplaintUiState = message as ComplaintUiState
                // If the state is sending or already has a completion, it is returned untouched
                // and the callback is not called, so edits are frozen from then on.
                if (state.isSending || state.completion != null) {
                    return state
                }
                val updated = callback(state) as ComplaintUiState
                // This is a reference check. If the callback returns the same instance, validation
                // is skipped. Any new instance, even one with equal fields, is revalidated and
                // gets isValid from ComplaintValidator.validate.
                if (updated === state) {
                    return updated
                }
                return updated.copy(
                    isValid = ComplaintValidator.validate(updated)
                )
            }

            20 -> {
                callback(message as WebView)
                return Unit
            }

            21 -> {
                callback(message as List<*>)
                return Unit
            }

            22 -> {
                callback(message as List<*>)
                return Unit
            }

            23 -> {
                callback(ActivateAction(message as Boolean))
                return Unit
            }

            24 -> {
                // Only the field's current text, converted to a String, is passed on. Kind 27
                // passes the whole field instead.
                callback(TextInput((message as AndroidTextField).text.toString()))
                return Unit
            }

            25 -> {
                callback((message as PopupMenuItem).payload)
                return Unit
            }

            26 -> {
                callback(InputTypeChanged(message as PostSection))
                return Unit
            }

            27 -> {
                callback(TextChanged((message as AndroidTextField)))
                return Unit
            }

            28 -> {
                callback(ItemsChanged(message as List<*>))
                return Unit
            }

            else -> {
                callback(ItemsChanged(message as List<*>))
                return Unit
            }
        }
    }
}
