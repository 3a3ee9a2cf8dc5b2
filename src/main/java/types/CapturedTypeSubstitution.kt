/*
 * Maps StateSource type constructors to the projection each one carries, adjusted for star
 * projections. Any other constructor gets null.
 */
package types

import app.contract.StateSource
import types.core.TypeConstructor
import types.core.TypeProjection
import types.core.TypeSubstitution
import types.core.Variance
import types.core.VarianceProjection

class CapturedTypeSubstitution : TypeSubstitution() {
    override fun get(key: TypeConstructor): TypeProjection? {
        return when (key) {
            is StateSource -> {
                // A star projection is replaced by an out-projection of its type
                if (key.state.isStarProjection)
                    VarianceProjection(key.state.type, Variance.OUT_VARIANCE)
                else key.state
            }
            else -> null
        }
    }
}
