/*
 * Runs one of thirty small actions, chosen by kind, on two untyped values that each branch casts
 * to the types it needs. Many branches pass second, or a value built from it, to a callback in
 * first, or store first into a state holder in second. Others log analytics clicks, search a
 * composer's slot table, apply received settings to a connection or navigate. A kind paired with
 * values of the wrong types fails with a ClassCastException only when invoke runs.
 */
package app.settings2

import app.analytics.AnalyticsEvents
import app.analytics.ErrorKind
import android.os.Build
import app.attachment.AttachmentType
import app.chat.event.LongClick
import app.comments.CacheResetLambda
import comments.CommentsRepository
import app.comments.PostCommentUpdateLambda
import app.comments.RunActionContinuation
import commentstate.AppConfigInteractor
import app.blog.model.Sending
import app.ui6.AuthorItemViewState
import app.ui6.DataHolder
import components.ItemKey
import app.ui6.RadioItem
import app.ui6.SemanticsAction
import app.ui6.UserItemViewState
import content.PostStatement
import app.cache.entities.Blog
import app.cache.entities.ContentRef
import app.cache.entities.User
import app.theme3.UnblockClick
import app.feedback.RatingItem
import app.ui.helpers.AppHelpers
import java.io.IOException
import app.download.TelnetorAudioPlayer
import app.post2.FeedPostViewState
import app.post2.PostTagsViewState
import app.report.ui.PrivacyScreenKt
import app.events2.Donate
import app.state.SettingsItem
import app.state.SubscriptionLevel
import support.SupportMessageSentEvent
import to.telnetor.android.analytics.models.PageType
import to.telnetor.android.analytics.models.UIType
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.data.db.entities.UploadFileEntity
import to.telnetor.android.domain.models.ComplaintReasonType
import to.telnetor.android.ui.root.viewmodels.RootViewModel
import to.telnetor.android.ui.videostream.VibrationEffects
import to.telnetor.android.utils.diagnostics.sendEvent
import app.routes.AnalyticsEvent
import uicommon.ChatItemMessageViewState
import app.database.TablesRefresher
import app.feed2.VibratorHolder
import app.work2.SuspendInvoker

class UiEventAction(val first: Any?, val kind: Int, val second: Any?) : Function0<Any?> {
    override operator fun invoke(): Any? =
        when(kind) {
            0 -> invoke0()
            1 -> invoke1()
            2 -> invoke2()
            3 -> invoke3()
            4 -> invoke4()
            5 -> invoke5()
            6 -> invoke6()
            7 -> invoke7()
            8 -> invoke8()
            9 -> invoke9()
            10 -> invoke10()
            11 -> invoke11()
            12 -> invoke12()
            13 -> invoke13()
            14 -> invoke14()
            15 -> invoke15()
            16 -> invoke16()
            17 -> invoke17()
            18 -> invoke18()
            19 -> invoke19()
            20 -> invoke20()
            21 -> invoke21()
            22 -> invoke22()
            23 -> invoke23()
            24 -> invoke24()
            25 -> invoke25()
            26 -> invoke26()
            27 -> invoke27()
            28 -> invoke28()
            else -> invoke29();
        }

    /**
     * Calls v() only when j() returns a destination whose f equals the given id; a null
     * destination, a null id or a different id does nothing.
     */
    private fun invoke0(): Unit {
        val navController = first as b4.E_2
        val destinationId = second as Int?
        val destination = navController.j()
        if(destination != null){
            if(destinationId != null && destination.f == destinationId){
                navController.v()
            }
        }
    }

    private fun invoke1() = (first as Function1<SettingsItem, Unit>).invoke(second as SettingsItem)

    /**
     * Maps every alternative name to the index of the element that declares it, scanning all e()
     * elements and reading only the first pc.q_2 entry in each g(index) list. Example: element 0
     * with names [a, b] and element 2 with [c] gives {a=0, b=0, c=2}; if element 2 also listed a,
     * kc.k_2 would be thrown naming both elements.
     */
    private fun invoke2(): Map<String, Int> {
        val descriptor = first as mc.g_2
        val json = second as pc.b
        val namesMap = mutableMapOf<String, Int>()
        qc.j_2.p(descriptor, json)
        val count = descriptor.e()
        for(index in 0..count - 1){
            val jsonNames = descriptor.g(index).filterIsInstance<pc.q_2>().firstOrNull()
            val names = jsonNames?.names
            if(names != null)
                for (name in names){
                    val kindName = if (descriptor.j() == mc.j_2.c) "enum value" else "property"
                    if (namesMap.containsKey(name))
                        throw kc.k_2("The suggested name '" + name + "' for " + kindName + " " + descriptor.f(index) +
                          " is already one of the names for " + kindName + " " + descriptor.f(namesMap.getValue(name))
                          + " in " + descriptor)
                    namesMap.put(name, index)
                }
        }
        return if(namesMap.isEmpty())emptyMap() else namesMap
    }

    private fun invoke3() = (first as Function1<UnblockClick, Unit>).invoke(UnblockClick(second as PostStatement))

    /**
     * Loops until it can return. If the current value already is a Sending in the
     * AppConfigInteractor state, it returns null; once l(current, sending) returns true, it
     * launches PostCommentUpdateLambda with the new Sending. While l returns false, the value is
     * read and checked again.
     */
    private fun invoke4(): Any? {
        val repository = first as CommentsRepository
        val screen = second as PrivacyScreenKt
        val sending = Sending(screen, AppConfigInteractor)
        val jobState = repository.currentJobState
        while(true){
            val current = jobState.value
            // A current value that is neither null nor a Sending makes this cast throw.
            if((current as Sending?)?.state == AppConfigInteractor)return null

            if(jobState.l(current, sending))return repository.launchInScope(PostCommentUpdateLambda(screen, repository, sending, null))
        }
    }

    private fun invoke5() = (first as CommentsRepository).launchInScope(CacheResetLambda(first, second as User, null))

    private fun invoke6() = (first as CommentsRepository).launchInScope(RunActionContinuation(first, second as SuspendInvoker<Any>, null))

    /**
     * Looks up the owner by blog.localId and returns it with the blog in a ContentRef whose first
     * field is null; if no owner is found, a plain Exception is thrown.
     */
    private fun invoke7(): ContentRef {
        val database = first as AppDatabase
        val blog = second as Blog
        val owner = database.userDao().findById(blog.localId) as User? ?: throw Exception("Owner not found")
        return ContentRef(null, blog, owner)
    }

    private fun invoke8(): Unit = (first as Function1<LongClick, Unit>).invoke(LongClick(second as ChatItemMessageViewState))

    private fun invoke9(): Unit {
        val navController = first as b4.E_2
        val route = "BuyMessage?message_id="
        val messageState = second as ChatItemMessageViewState
        b4.E_2.u(navController, route + messageState.messageId._id, null, 6)
    }

    /**
     * Stores first into the state holder in second; invoke13 does the same for a complaint reason.
     */
    private fun invoke10(): Unit {
        (second as m0.Z_2<SubscriptionLevel>).value = first as SubscriptionLevel
    }

    private fun invoke11(): Unit = (first as Function1<SubscriptionLevel, Unit>).invoke(second as SubscriptionLevel)

    /**
     * True only when the map held by the refresher's stateFlow has no key equal to the entity's
     * _id; the cast throws if that value is not a Map.
     */
    private fun invoke12(): Boolean {
        val refresher = first as TablesRefresher<*>
        val entity = second as UploadFileEntity
        return !(refresher.stateFlow.value as Map<*, *>).containsKey(entity._id)
    }

    private fun invoke13(): Unit {
        (second as m0.Z_2<ComplaintReasonType>).value = first as ComplaintReasonType
    }

    /**
     * Logs a click on the support page to the diagnostics logger and, when one is set, to the
     * tracker. It then calls a() on first if that is non-null, and only after that reports
     * SupportMessageSentEvent to the callback.
     */
    private fun invoke14(): Unit = { val keyboard = first as Y0.N0_2?
        val onSent = second as Function1<SupportMessageSentEvent, Unit>
        val event = AnalyticsEvent("click", null)
        event.put("ui_type", UIType.send_support_message)
        event.put("page_type", PageType.support_page)
        val eventName = A.a_2.j(event, "event", event, "event")
        AppHelpers.getDiagnosticsLogger().sendAnalyticsEvent(event, eventName)
        val tracker = AnalyticsEvents.tracker
        tracker?.track(event)
        if(keyboard != null){
            (keyboard as Y0.s0_2).a()
        }
        onSent.invoke(SupportMessageSentEvent)
    }.invoke()

    // Looks up the group holding the target as its key or in one of its slots and
    // returns the slots found there followed by the composer's own entries.
    private fun invoke15(): List<Any?> {
        val search = first as x0.c_2
        val target = second
        val composer = search.a
        val slotTable = composer.c
        if (!composer.C) return emptyList()
        var location: x0.h_2? = null
        val reader = slotTable.g()
        try {
            var group = 0
            groups@ while (group < slotTable.b) {
                // A group's key is compared only when l(group) holds, but every group's slots are
                // scanned.
                if (reader.l(group)) {
                    val key = reader.n(group)
                    // Matching is by identity, either on the value itself or on the a field of an
                    // m0.C0_2 wrapper.
                    if (key === target || (key as? m0.C0_2)?.a === target) {
                        location = x0.h_2(group, null)
                        break
                    }
                }
                val groupData = reader.b
                val start = m0.J0_2.c(groupData, group)
                val next = group + 1
                // The slot range ends at entry next*5+4 of the group data, or at e for the last
                // group; with start 10 and an end of 14, the group has 4 slots.
                val slotCount = (if (next < reader.c) groupData[next * 5 + 4] else reader.e) - start
                for (slot in 0 until slotCount) {
                    val value = reader.h(group, slot)
                    if (value === target || (value as? m0.C0_2)?.a === target) {
                        location = x0.h_2(group, slot)
                        // The labelled break leaves both loops at the first match, so the lowest
                        // matching group wins.
                        break@groups
                    }
                }
                group++
            }
        } finally {
            reader.c()
        }
        if (location == null) return emptyList()
        val groupIndex = location.a
        val slotIndex = location.b
        val slots: Collection<Any?> =
            if (!composer.C) {
                emptyList()
            } else {
                val slotReader = slotTable.g()
                try {
                    v1.g_2.f(slotReader, groupIndex, slotIndex)
                } finally {
                    slotReader.c()
                }
            }
        // Slots found at the location come first, followed by the entries of composer.F().
        return slots + composer.F()
    }

    private fun invoke16() = (first as Function1<PostUnit, Unit>).invoke(second as PostUnit)

    private fun invoke17() = (first as Function1<in String, Unit>).invoke((second as AuthorItemViewState).blogUrl.toString())

    /**
     * Logs the click as invoke14 does, but with the error kind's uiType and the error page type,
     * then runs the callback.
     */
    private fun invoke18() = { val errorKind = first as ErrorKind
        val onClick = second as Function0<Unit>
        val event = AnalyticsEvent("click", null)
        event.put("ui_type", errorKind.uiType)
        event.put("page_type", PageType.error_page)
        val eventName = A.a_2.j(event, "event", event, "event")
        AppHelpers.getDiagnosticsLogger().sendAnalyticsEvent(event, eventName)
        val tracker = AnalyticsEvents.tracker
        tracker?.track(event)
        onClick.invoke()
    }.invoke()

    private fun invoke19() {
        val vibratorHolder = first as VibratorHolder
        val player = second as TelnetorAudioPlayer
        // Vibrates only on API level 29 or higher; playback is stopped on every level.
        if (Build.VERSION.SDK_INT >= 29) {
            vibratorHolder.vibrator.vibrate(VibrationEffects.createDefaultVibration())
        }
        player.stopPlayback()
    }

    /**
     * When key differs from holder.value, removeAll drops SemanticsAction(key, 1) from items and
     * c() is called on state if present; an equal key changes nothing.
     */
    private fun invoke20() {
        val key = first as ItemKey
        val holder = second as DataHolder
        if(key != holder.value){
            holder.items.removeAll(SemanticsAction(key, 1))
            holder.state?.c()
        }
    }

    private fun invoke21(): Unit = (first as Function1<RadioItem, Unit>).invoke(second as RadioItem)

    private fun invoke22() = (first as Function1<Any?, Unit>).invoke((second as UserItemViewState).id)

    /**
     * The callback runs before the event is logged; any icon id other than the three listed is
     * logged as unknown.
     */
    private fun invoke23(): Unit {
        val onSelect = first as Function1<AttachmentType, Unit>
        val attachmentType = second as AttachmentType
        onSelect.invoke(attachmentType)
        val icon = attachmentType.icon
        val kindName = when {
            icon == 2131233612 -> "photo"
            icon == 2131233695 -> "video"
            icon == 2131233347 -> "file"
            else -> "unknown"
        }
        AppHelpers.getDiagnosticsLogger().sendEvent("Chat.Out.Attach.SelectFile", value = kindName)
    }

    private fun invoke24(): Unit = (first as Function1<RatingItem, Unit>).invoke(second as RatingItem)

    /**
     * If a.b throws IOException, the failure is logged with connection.c and the stream gets
     * c(PROTOCOL_ERROR, e); an IOException from that second call is dropped.
     */
    private fun invoke25(): Unit {
        val connection = first as zc.q_2
        val stream = second as zc.y_2
        try{
            connection.a.b(stream)
        }catch(e: IOException){
            Cc.f_2.a.j("Http2Connection.Listener failure for " + connection.c, 4, e)
            try{
                stream.c(zc.c_2.PROTOCOL_ERROR, e)
            }catch(ignored: IOException){
            }
        }
    }

    // Merges the received settings into the peer settings and grows the write
    // window of every open stream by the change in window size.
    private fun invoke26(): Unit {
        val holder = first as oc.q_2
        val settings = second as net.lorralin.C_2
        val newPeerSettings = ya.J_2(0)
        val connection = holder.c as zc.q_2
        var delta: Long
        var streams: Array<zc.y_2>? = null
        // Locks connection.P first and the connection second; P.a below runs after the inner lock
        // is released but still under P.
        synchronized(connection.P){
            synchronized(connection){
                val previous = connection.K
                val merged = net.lorralin.C_2()
                // merged starts empty and takes previous, then settings, through b().
                merged.b(previous)
                merged.b(settings)
                newPeerSettings.a = merged
                // Example: an a() of 65535 before and 1048576 after gives a delta of 983041, which
                // is added to every stream below.
                delta = merged.a().toLong() - previous.a()
                // Streams are copied only for a non-zero delta and a non-empty map, so they are
                // updated after the locks are released, working on this snapshot.
                if(delta != 0L && !connection.b.isEmpty()){
                    streams = connection.b.values.toTypedArray()
                }
                connection.K = newPeerSettings.a as net.lorralin.C_2
                val taskName = connection.c + " onSettings"
                // Queues a kind 27 action on connection.j, named after connection.c plus
                // onSettings, carrying the holder with the merged settings.
                vc.d_2.c(connection.j, taskName, 0L, UiEventAction(connection, 27, newPeerSettings), 6)
            }
            try{
                connection.P.a(newPeerSettings.a as net.lorralin.C_2)
            }catch(e: IOException){
                connection.a(zc.c_2.PROTOCOL_ERROR, zc.c_2.PROTOCOL_ERROR, e)
            }
        }
        val changedStreams = streams
        if(changedStreams != null){
            var index = 0
            val size = changedStreams.size
            while(index < size){
                val stream = changedStreams[index]
                synchronized(stream){
                    stream.e += delta
                    // A negative delta only lowers e; waiters on the stream are woken only when
                    // the window grows.
                    if(delta > 0L)(stream as Object).notifyAll()
                    index++
                }
            }
        }
    }

    /**
     * This is the task queued by invoke26: it hands the connection and the merged settings taken
     * from the holder's a to connection.a.a.
     */
    private fun invoke27() {
        val connection = first as zc.q_2
        connection.a.a(connection, (second as ya.J_2).a as net.lorralin.C_2)
    }

    private fun invoke28(): Unit {
        val viewModel = first as RootViewModel
        val viewState = second as FeedPostViewState
        val post = viewState.post.value
        // Donate gets the post's comment count and its blog server id, or an empty string when
        // that id is null.
        viewModel.handleEvent(Donate(commentsCount=post.commentsCount, serverId=post.blogServerId ?: ""))
    }

    private fun invoke29(): Unit { return (first as Function1<String, Unit>).invoke((second as PostTagsViewState).tag) }
}
