/*
 * Turns a value chosen on a filter screen into a view-model event, then navigates up.
 */
package app.blog.tags

import app.compose.NavController
import app.blog.tags.NavEntry

// Dispatches the selected filter value to the view model and leaves the filter screen
internal class StreamEventCallback : (Any?) -> Unit {

    /**
     * Selects how the value is cast and which event is built: 0 and 1 take a NavEntry, 2 takes a
     * set of strings, and any other kind takes a nullable pair of Longs.
     */
    val kind: Int

    val dispatcher: PostTagsViewModel

    val controller: NavController

    constructor(dispatcher: PostTagsViewModel, controller: NavController, kind: Int) {
        this.kind = kind
        this.dispatcher = dispatcher
        this.controller = controller
    }

    /**
     * Every branch dispatches the event before calling navigateUp. A value of the wrong type makes
     * the cast throw before either step runs.
     */
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                dispatcher.handleEvent(SelectPeriodEvent(value as NavEntry))
                controller.navigateUp()
            }

            1 -> {
                dispatcher.handleEvent(ClearPeriodEvent(value as NavEntry))
                controller.navigateUp()
            }

            2->{
                @Suppress("UNCHECKED_CAST")
                val selected = value as Set<String>
                dispatcher.handleEvent(TagsChanged(selected))
                controller.navigateUp()
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                val pair = value as Pair<Long?, Long?>?
                dispatcher.handleEvent(Period(pair?.first, pair?.second))
                controller.navigateUp()
            }
        }
    }
}
