/*
 * Bundles unrelated one-argument callbacks behind a single function type, so callers such as
 * PlayerClickListener can pass a kind number and a captured target instead of separate lambda
 * classes. Each invoke call casts target and the argument to what its branch expects, and a
 * mismatch fails with ClassCastException. Several branches turn the argument into an event for a
 * view model and return Unit. Two branches build view models from target alone, and one branch
 * opens the player's speed submenu.
 */
package app.player4

import app.blog.model.NotificationAction
import app.analytics.AnalyticsEvents
import android.content.Context
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import blacklist.BlacklistEvent
import subscriptions.BuySubscriptionInput
import app.stream.PostContentConverter
import deletion.DeleteAccountEvent
import settingsevents.SettingsEvent
import app.lifecycle.WebPlayerBridge
import youtube.listeners.PlayerListener
import player2.PlaybackRate
import app.ui.listener.PlayerSettingsPopup
import app.ui.listener.SettingsItem
import playersettings.SettingsItemAdapter
import playersettings.SpeedSelectAction
import playersurface.PlayerSurfaceController
import profileevents.Logout
import profileevents.PaymentInfoEvent
import app.state.SelectLocale
import app.ui6.RadioItem
import profileui.ResultStateHolder
import app.video.PostMediaCompositeEntity
import app.cache.entities.BlogsSearchResultEntity
import app.cache.entities.Media
import app.cache.entities.NotificationsUpdateRemoteStateTaskEntity
import to.telnetor.android.data.network.models.SearchBlogsResponse
import to.telnetor.android.domain.models.ProfilePaymentInfo
import to.telnetor.android.ui.buysubscription.BuySubscriptionViewModel
import to.telnetor.android.ui.login.viewmodels.LoginVariantViewModel
import to.telnetor.android.ui.messages.chat.viewmodels.ChatScreenViewModel
import to.telnetor.android.ui.profile.viewmodels.BlacklistViewModel
import to.telnetor.android.ui.profile.viewmodels.DeleteAccountViewModel
import to.telnetor.android.ui.profile.viewmodels.LocaleViewModel
import to.telnetor.android.ui.profile.viewmodels.NotificationsSettingsViewModel
import to.telnetor.android.ui.profile.viewmodels.PaymentInfoViewModel
import to.telnetor.android.ui.profile.viewmodels.ProfileViewModel

// Several single-argument functions in one class; kind selects the body, target is the captured value.
class PlayerFunction(@JvmField val kind: Int, @JvmField val target: Any?) : (Any?) -> Any? {

    /**
     * Any kind not matched returns a Boolean that is true when the Pair argument is absent from
     * the target Set.
     */
    override fun invoke(i: Any?): Any? = when (kind) {
        0 -> (target as CastNameChangeEvent).run {
            // Kind 0 receives the settings panel built by PlayerClickListener; onSelect is built
            // from the player and that panel and is shared by every rate item.
            val settingsPopup = i as PlayerSettingsPopup
            val view = playerView
            val selected = playbackRate
            val onSelect = bi.m_2(this, 26, settingsPopup)
            val speedPopup = L2.c_2(0)
            speedPopup.b = view
            speedPopup.c = view
            // Eight fixed rates in ascending order; a rate's position here is also its position
            // among the items in f and the index used for the selected row.
            val rates = listOf(
                PlaybackRate.RATE_0_25, PlaybackRate.RATE_0_5, PlaybackRate.RATE_0_75, PlaybackRate.RATE_1,
                PlaybackRate.RATE_1_25, PlaybackRate.RATE_1_5, PlaybackRate.RATE_1_75, PlaybackRate.RATE_2
            )
            speedPopup.e = rates
            speedPopup.f = rates.map { rate ->
                val title = when (rate) {
                    PlaybackRate.RATE_1 -> (speedPopup.c as View).resources.getString(2131951760)
                    else -> rate.value.toString()
                }
                SettingsItem(title, SpeedSelectAction(onSelect, rate, speedPopup))
            }
            // Popup height fits all rates but stays below the player height minus a margin.
            val resources = (speedPopup.c as View).resources
            val itemCount = (speedPopup.e as List<*>).size
            val headerHeight = resources.getDimensionPixelSize(2131165268)
            val dividerHeight = Y5.h_2.e0(resources, 1)
            // Example: 8 items of 48 px plus a 56 px header and a 3 px divider give 443 px; with a
            // 600 px player view and 240 px from the e0 call, the cap is 360, so a becomes 360.
            val contentHeight = resources.getDimensionPixelSize(2131165270) * itemCount + (headerHeight + dividerHeight)
            val maxHeight = (speedPopup.b as View).height - Y5.h_2.e0(resources, 80)
            speedPopup.a = if (contentHeight > maxHeight) maxHeight else contentHeight
            val anchor = anchorView
            val inflater = view.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val popupView = inflater.inflate(2131558430, null)
            popupView.findViewById<View>(2131362221).setOnClickListener(Fd.b(14, speedPopup))
            popupView.findViewById<TextView>(2131362658).setText(2131951765)
            // indexOf yields -1 when the current rate is not one of the eight, and that -1 then
            // goes to both the adapter and list.h0.
            val selectedIndex = (speedPopup.e as List<*>).indexOf(selected)
            val list = popupView.findViewById<RecyclerView>(2131362504)
            list.layoutManager = LinearLayoutManager(1)
            val items = speedPopup.f as ArrayList<*>
            list.adapter = SettingsItemAdapter(items, selectedIndex)
            list.setHasFixedSize(true)
            list.h0(selectedIndex)
            val popupWindow = PopupWindow(popupView, -2, -2)
            popupWindow.contentView = popupView
            popupWindow.isFocusable = true
            popupWindow.width = popupView.resources.getDimensionPixelSize(2131165272)
            val popupHeight = speedPopup.a
            // The window height is the clamped value rather than wrapped, so the list never gets
            // more than that height.
            popupWindow.height = popupHeight
            speedPopup.d = popupWindow
            val anchorLocation = IntArray(2)
            anchor.getLocationOnScreen(anchorLocation)
            val anchorResources = anchor.resources
            val x = anchorResources.displayMetrics.widthPixels - anchorResources.getDimensionPixelSize(2131165272) -
                    Y5.h_2.e0(anchorResources, 8)
            // No margin is subtracted here: with the anchor top at 1500 and a height of 360, the
            // popup spans 1140 to 1500 and its bottom touches the anchor.
            val top = anchorLocation[1] - popupHeight
            (speedPopup.d as PopupWindow?)?.showAtLocation(anchor, 51, x, top)
            Unit
        }
        3 -> (target as PlayerSurfaceController).run {
            surfaceSize = (i as View).run {
                // A view with either side zero yields null instead of a Size with a zero
                // dimension.
                if (width == 0 || height == 0) {
                    null
                } else {
                    Size(width, height)
                }
            }
        }
        4 -> (target as PostMediaCompositeEntity).run {
            // Appends the serialized content of the incoming media to the post's media, and the
            // branch returns whatever appendSerialized returns.
            PostContentConverter.appendSerialized((i as Media).content, post.media)
        }
        // Kinds 16 and 27 wrap target in another function object and apply it to the argument at
        // once.
        16 -> NotificationTaskFlag(target).invoke(i)
        17 -> (target as LoginVariantViewModel).run {
            Ej.L_2(19, this)
        }
        18 -> (target as PaymentInfoViewModel).run {
            val info = i as ProfilePaymentInfo?
            if (info != null) {
                handleEvent(PaymentInfoEvent(info))
            }
            Unit
        }
        19 -> {
            (target as ResultStateHolder).publish(i as ProfilePaymentInfo)
            Unit
        }
        20 -> (target as ProfileViewModel).run {
            // The analytics call runs before the Logout event, so the click is already logged if
            // handling the event throws.
            AnalyticsEvents.logLogOffClick(true)
            onEvent(Logout)
            Unit
        }
        21 -> (target as PlayerListener).run {
            (i as WebPlayerBridge).register(this)
            Unit
        }
        22 -> (target as BlacklistViewModel).run {
            handleEvent(i as BlacklistEvent)
            Unit
        }
        // Kinds 23 and 25 ignore the argument and return a new view model built from target.
        23 -> BuySubscriptionViewModel(target as BuySubscriptionInput)
        24 -> (target as DeleteAccountViewModel).run {
            handleEvent(i as DeleteAccountEvent)
            Unit
        }
        25 -> ChatScreenViewModel(target as w8.b)
        26 -> (target as LocaleViewModel).run {
            handleEvent(SelectLocale(i as RadioItem))
            Unit
        }
        27 -> BlogSearchResultFill(target).invoke(i)
        28 -> (target as NotificationsSettingsViewModel).run {
            handleEvent(i as SettingsEvent)
            Unit
        }
        else -> !(target as Set<*>).contains(i as Pair<*, *>)
    }
}
