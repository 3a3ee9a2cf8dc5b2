/*
 * Invokes a reflected Method whose receiver arrives at runtime as the first call argument. The
 * remaining arguments are forwarded after an arity check.
 */
package app.reflect.caller

import reflection.AppServices
import java.lang.reflect.Method

//======================================================================================================================
// StaticCaller.class — Represents a Method whose receiver is passed as the first argument.
//======================================================================================================================

class StaticCaller(method: Method, parameterTypeClasses: List<Class<*>>)
    : AbstractCaller(method, parameterTypeClasses) {

    //------------------------------------------------------------------------------------------------------------------
    // Caller

    override fun call(args: Array<out Any?>): Any? {
        AppServices.checkArity(this, args)
        // Example: args [obj, 1, 2] invokes on obj with (1, 2), and args [obj] invokes with no
        // arguments. Reading args[0] assumes at least one element.
        return unboxMethod.invoke(
            args[0], // receiver
            *if (args.size <= 1) // arguments
                emptyArray()
            else
                args.sliceArray(1 until args.size),
        )
    }
}
