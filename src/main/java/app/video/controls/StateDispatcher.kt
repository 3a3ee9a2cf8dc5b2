/*
 * Passes each state to the consumer only when it is not equal to the last one passed; the first
 * state always goes through.
 */
package app.video.controls

import androidx.core.util.Consumer
import app.common.state.ViewState

class StateDispatcher(
    private val consumer: Consumer<Any>
) {

    internal var state: ViewState? = null

    fun setState(state: ViewState) {
        if (state != this.state) {
            this.state = state
            consumer.accept(state)
        }
    }
}
