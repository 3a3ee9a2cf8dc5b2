/*
 * Matches element types whose type constructor is a StateSource.
 */
package types

import app.contract.StateSource
import types.core.ElementType

internal object SpecialTypePredicate : (ElementType) -> Boolean {

    override fun invoke(arg: ElementType): Boolean = arg.typeConstructor is StateSource
}
