package savedstate

import androidx.lifecycle.SavedStateHandle
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A Boolean property kept in the SavedStateHandle under [key], so it survives the screen being
 * recreated. An absent value reads as false.
 */
fun SavedStateHandle.savedBooleanState(key: String): ReadWriteProperty<Any?, Boolean> =
    object : ReadWriteProperty<Any?, Boolean> {
        override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean =
            this@savedBooleanState.get<Boolean>(key) ?: false

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
            this@savedBooleanState[key] = value
        }
    }
