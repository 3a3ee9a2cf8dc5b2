/*
 * Acts as a no-argument callback whose job is picked by kind. Kinds 0 to 2 log a search-page click
 * on a blog and then pass a BlogClicked event to the handler. Any other kind resolves the Java
 * type of one type argument. Kind, index, item and extra are all fixed at construction.
 */
package app.search

import Ia.r0_2
import Ia.v0_2
import app.analytics.AnalyticsHub
import app.routes.AnalyticsEvent
import app.analytics.helpers.AnalyticsHelpers
import app.blogs.BlogSummary
import app.core.TextUtils
import dimens.EventHandler
import app.ui.helpers.AppHelpers
import java.lang.reflect.GenericArrayType
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import to.telnetor.android.analytics.models.OwnerType
import to.telnetor.android.analytics.models.PageType
import to.telnetor.android.analytics.models.UIType

class SearchClickTracker : Function0<Any?> {
    val kind: Int
    val index: Int
    val item: Any?
    val extra: Any?

    constructor(index: Int, blog: BlogSummary, handler: EventHandler, kind: Int) {
        this.kind = kind
        this.index = index
        item = blog
        extra = handler
    }

    constructor(type: r0_2, index: Int, arguments: Lazy<*>) {
        kind = 3
        item = type
        this.index = index
        extra = arguments
    }

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                openBlog(UIType.history)
                return Unit
            }

            1 -> {
                openBlog(UIType.popular)
                return Unit
            }

            2 -> {
                openBlog(UIType.search_result)
                return Unit
            }

            else -> {
                val type = item as r0_2
                // A plain class yields its component type if it is an array, else Any; null or any
                // other Type kind throws v0_2.
                val javaType = type.b?.invoke() as Type?
                // Resolves the Java type of the type argument at this index
                return when (javaType) {
                    is Class<*> -> if (javaType.isArray) javaType.componentType else Any::class.java
                    is GenericArrayType -> {
                        // A generic array has one component, so only index 0 is allowed.
                        if (index != 0) {
                            throw v0_2("Array type has been queried for a non-0th argument: $type")
                        }
                        javaType.genericComponentType
                    }

                    is ParameterizedType -> {
                        // Forces the lazy list; an index past its end throws.
                        val argument = ((extra as Lazy<*>).value as List<*>)[index] as Type
                        if (argument is WildcardType) {
                            // For `? super Foo` this gives Foo, for `? extends Bar` it gives Bar,
                            // and a bare `?` gives Object.
                            argument.lowerBounds.firstOrNull() ?: argument.upperBounds.first()
                        } else {
                            argument
                        }
                    }

                    else -> throw v0_2("Non-generic type has been queried for arguments: $type")
                }
            }
        }
    }

    // Logs the click on a blog in search and opens it
    private fun openBlog(uiType: UIType) {
        val blog = item as BlogSummary
        val bloggerName = blog.bloggerName
        val blogUrl = blog.blogUrl
        val event = AnalyticsEvent("click", blogUrl)
        event.putEnum("ui_type", uiType)
        event.putEnum("page_type", PageType.search_page)
        // Position is 1-based: index 0 is logged as ui_position 1.
        event.putInt(index + 1, "ui_position")
        event.putString("ui_title", TextUtils.truncate(64, bloggerName))
        event.putEnum("owner_type", OwnerType.blogger)
        event.putString("owner_id", blogUrl)
        val eventName = AnalyticsHelpers.eventName(event, "event", event, "event")
        // Tracking and the hub listener both run before the handler receives BlogClicked.
        AppHelpers.getAnalytics().track(event, eventName)
        AnalyticsHub.listener?.onEvent(event)
        (extra as EventHandler).handle(BlogClicked(item as BlogSummary))
    }
}
