/*
 * Returns true when the flag is false or missing, false only for true.
 */
package to.telnetor.android.domain.interactors

class FalseOrNullPredicate {

    suspend operator fun invoke(value: Boolean?): Boolean {
        return value == false || value == null
    }
}
