/*
 * A UnitCallback that wraps a single Result value.
 */
package to.telnetor.android.domain.interactors

internal data class RefreshBanInfoResult(val result: Result<Any?>) : UnitCallback
