/*
 * Invokes a reflected Method on a receiver fixed at construction, so call takes only the method's
 * own arguments. It gives AbstractCaller an empty parameter class list.
 */
package app.reflect.caller

import reflection.AppServices
import java.lang.reflect.Method

//======================================================================================================================
// BoundCaller.class — Represents a Method with bound receiver
//======================================================================================================================

class BoundCaller(unboxMethod: Method, val receiver: Any?)
    : AbstractCaller(unboxMethod, emptyList()), Caller {

    //------------------------------------------------------------------------------------------------------------------
    // Caller

    override fun call(args: Array<out Any?>): Any? {
        AppServices.checkArity(this, args)
        // Arguments are forwarded unchanged; for a static Method, Method.invoke ignores the
        // receiver.
        return unboxMethod.invoke(receiver, *args)
    }
}
