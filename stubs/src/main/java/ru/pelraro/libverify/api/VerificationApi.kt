// Stand-in for the API entry of the maker's phone-verification SDK (the SDK is not served): only
// the cancel reason the app passes to the controller.
package ru.pelraro.libverify.api

interface VerificationApi {

    /** Why a verification step is left. */
    enum class CancelReason {
        CANCELLED_BY_USER,
    }
}
