/*
 * A callable reference of arity 2 to FeedHandler.loadFunction. Invoking it with a handler and a
 * function proto calls handler.loadFunction(proto), and the name, owner and signature properties
 * describe that target for reflection.
 */
package reflection

import loader.FeedHandler
import proto.FunctionProto
import reflectapi.DeclarationOwner
import runtime.ClassReferenceFactory
import runtime.FunctionRef

import kotlin.jvm.functions.Function2

class LoadFunctionReference(arity: Int) : FunctionRef(arity), Function2<FeedHandler, FunctionProto, Any> {
    override val name: String
        get() = "loadFunction"

    override val owner: DeclarationOwner
        get() = ClassReferenceFactory.factory.ownerOf(FeedHandler::class.java)

    override val signature: String
        get() = "loadFunction(Lorg/jetbrains/kotlin/metadata/ProtoBuf\$Function;)Lorg/jetbrains/kotlin/descriptors/SimpleFunctionDescriptor;"

    override fun invoke(handler: FeedHandler, proto: FunctionProto): Any {
        return handler.loadFunction(proto)
    }

    companion object {
        /**
         * A single shared instance built with arity 2, which matches the two invoke parameters.
         */
        @JvmField
        val INSTANCE = LoadFunctionReference(2)
    }
}
