/*
 * Builds click events for posts shown in a list. Each PostTracker instance fixes the post id,
 * page, blog URL and list position. Every log method puts these into a fresh AnalyticsEvent,
 * derives a name with EventChecks.eventName, and sends both to the diagnostics logger. It then
 * passes the event to AnalyticsEvents.tracker if that is set. The companion method does the same
 * work from explicit arguments, without an instance.
 */
package app.analytics

import app.ui.helpers.AppHelpers
import app.events.EventChecks
import app.routes.AnalyticsEvent
import app.ui.compose2.UiHelpers
import to.telnetor.android.analytics.models.ObjectType
import to.telnetor.android.analytics.models.OwnerType
import to.telnetor.android.analytics.models.PageType
import to.telnetor.android.analytics.models.UIType
import to.telnetor.android.data.network.models.MediaType

/**
 * The constructor takes position as the caller gives it and stores it one higher.
 */
class PostTracker constructor(internal val postId : String, position : Int,
                                            internal val pageType: PageType, val blogUrl : String) {
    /**
     * The stored value is one-based: an item at index 0 is reported with ui_position 1, and index
     * 4 as 5.
     */
    internal val position: Int = position + 1


    fun logPostClick() {

        val clientEvent = AnalyticsEvent("click", blogUrl)
        clientEvent.putEnum("ui_type", UIType.post_click)
        clientEvent.putEnum("page_type", pageType)

        clientEvent.putInt(position, "ui_position")
        clientEvent.putEnum("object_type", ObjectType.post)
        clientEvent.putString("object_id", this.postId)
        val event = EventChecks.eventName(clientEvent, "event", clientEvent, "event")
        AppHelpers.getDiagnosticsLogger().sendAnalyticsEvent(clientEvent, event)

        // The tracker is read from AnalyticsEvents on each call, so until that field is set,
        // events reach only the logger.
        val postTracker1 = AnalyticsEvents.tracker
        postTracker1?.track(clientEvent)

    }


    /**
     * The media type is recorded as the object type, with the post id as object_id.
     */
    fun logDownloadClick(mediaType: MediaType) {

        val clickEvent = AnalyticsEvent("click", blogUrl)
        clickEvent.putEnum("ui_type", UIType.download)
        clickEvent.putEnum("page_type", pageType)

        clickEvent.putInt(position, "ui_position")
        clickEvent.putEnum("object_type", mediaType)
        clickEvent.putString("object_id", this.postId)
        val event = EventChecks.eventName(clickEvent, "event", clickEvent, "event")
        AppHelpers.getDiagnosticsLogger().sendAnalyticsEvent(clickEvent, event)

        val bloggerTracker = AnalyticsEvents.tracker
        bloggerTracker?.track(clickEvent)
    }


    /**
     * Here the blog itself is the object: object_id is blogUrl, and the truncated name is
     * ui_title.
     */
    fun logBloggerActorClick(bloggerName : String) {

        val clickEvent = AnalyticsEvent("click", blogUrl)
        clickEvent.putEnum("ui_type", UIType.actor)
        clickEvent.putEnum("page_type", pageType)

        clickEvent.putInt(position, "ui_position")
        clickEvent.putString("ui_title", UiHelpers.truncateString(64, bloggerName))
        clickEvent.putEnum("object_type", ObjectType.blog)
        clickEvent.putString("object_id", blogUrl)
        val event = EventChecks.eventName(clickEvent, "event", clickEvent, "event")
        AppHelpers.getDiagnosticsLogger().sendAnalyticsEvent(clickEvent, event)

            val currentTracker = AnalyticsEvents.tracker
            currentTracker?.track(clickEvent)

    }


    fun logMediaClick(mediaType: MediaType) {
        // Audio maps to audio_click; every other media type maps to object_click.
        val uIType = if (mediaType == MediaType.audio) UIType.audio_click else UIType.object_click

        val clickEvent = AnalyticsEvent("click", blogUrl)
        clickEvent.putEnum("ui_type", uIType)
        clickEvent.putEnum("page_type", pageType)

        clickEvent.putInt(position, "ui_position")
        // The type goes in as its enum name string here, while logDownloadClick passes the enum
        // itself.
        clickEvent.putString("object_type", mediaType.name)
        clickEvent.putString("object_id", this.postId)
        val event = EventChecks.eventName(clickEvent, "event", clickEvent, "event")
        AppHelpers.getDiagnosticsLogger().sendAnalyticsEvent(clickEvent, event)

            val currentTracker = AnalyticsEvents.tracker
            currentTracker?.track(clickEvent)
    }


    companion object {

        /**
         * Клик по посту
         */
        @JvmStatic
        fun logPostUiClick(pageType: PageType,
                         pageUIType: UIType,
                         position: Int,
                         postId: String,
                         bloggerId: String) {

            // bloggerId fills both the constructor's second argument and owner_id.
            val clientEvent = AnalyticsEvent("click", bloggerId)

            clientEvent.putEnum("ui_type", pageUIType)
            clientEvent.putEnum("page_type", pageType)

            clientEvent.putEnum("object_type", ObjectType.post)
            clientEvent.putString("object_id", postId)

            clientEvent.putEnum("owner_type", OwnerType.blogger)
            clientEvent.putString("owner_id", bloggerId)


            // Position is used as given, with no +1, and is omitted when zero or negative; for
            // example, 0 sends no ui_position key.
            if (position > 0) {
                clientEvent.putInt(position, "ui_position")
            }

            val serverHash = EventChecks.eventName(clientEvent, "event", clientEvent, "event")
            val logger = AppHelpers.getDiagnosticsLogger()

            logger.sendAnalyticsEvent(clientEvent, serverHash)

            val posttracker1 = AnalyticsEvents.tracker
            posttracker1?.track(clientEvent)

        }


    }



}
