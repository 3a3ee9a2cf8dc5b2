// Stand-in for the screen controller of the maker's phone-verification SDK (the SDK is not
// served). It keeps only the step the phone sign-in shows - phone entry or SMS code entry - and
// tells its listener when the step changes. Sending and checking the code is left to the app's
// own backend calls, which the sign-in screen's view model makes.
package ru.pelraro.libverify.controls

import ru.pelraro.libverify.api.VerificationApi

class VerificationController {

    /** The step the verification is at. */
    enum class State {
        ENTER_PHONE,
        ENTER_SMS_CODE,
    }

    fun interface StateListener {
        fun onStateChanged(state: State)
    }

    @Volatile
    var state: State = State.ENTER_PHONE
        private set

    @Volatile
    private var listener: StateListener? = null

    /** Sets the listener (null removes it); it is told the current step at once. */
    fun setListener(listener: StateListener?) {
        this.listener = listener
        listener?.onStateChanged(state)
    }

    /** A code was sent for the entered phone: the SMS code is entered next. */
    fun onPhoneEntered() {
        moveTo(State.ENTER_SMS_CODE)
    }

    /**
     * Leaves the current step. At SMS code entry the controller goes back to phone entry and
     * returns true (it took the cancel); at phone entry there is nothing to go back to: false.
     */
    fun onCancel(reason: VerificationApi.CancelReason): Boolean {
        if (state == State.ENTER_PHONE) return false
        moveTo(State.ENTER_PHONE)
        return true
    }

    private fun moveTo(next: State) {
        if (state == next) return
        state = next
        listener?.onStateChanged(next)
    }
}
