/*
 * Combines several ScopeContributor instances into one by calling each delegate in list order. The
 * collect methods hand the same caller-owned result list to every delegate, so entries accumulate
 * in delegate order; the name getters concatenate each delegate's list into a fresh one, keeping
 * duplicates. resolveProperty chains results instead of merging them. With no delegates, nothing
 * is collected, the name lists are empty and the property comes back unchanged.
 */
package app.core2

import C6.RenderTarget
import Oa.DownloadFileInsertAdapter
import Ra.H_2
import ma.AnimatorList
import nb.EntityDeleteAdapter

/** Forwards every call to each of [delegates] in order. */
class CompositeScope(inner: List<ScopeContributor>) : ScopeContributor {
    @JvmField
    val delegates: List<ScopeContributor> = inner

    override fun collectFunctions(thisDescriptor: DownloadFileInsertAdapter, result: ArrayList<Any?>, c: RenderTarget) {
        for (scope in delegates) scope.collectFunctions(thisDescriptor, result, c)
    }

    override fun collectFunctionsByName(thisDescriptor: DownloadFileInsertAdapter, name: EntityDeleteAdapter, result: ArrayList<Any?>, c: RenderTarget) {
        for (scope in delegates) scope.collectFunctionsByName(thisDescriptor, name, result, c)
    }

    override fun collectPropertiesByName(thisDescriptor: DownloadFileInsertAdapter, name: EntityDeleteAdapter, result: ArrayList<Any?>, c: RenderTarget) {
        for (scope in delegates) scope.collectPropertiesByName(thisDescriptor, name, result, c)
    }

    override fun collectNestedClassifiers(thisDescriptor: DownloadFileInsertAdapter, name: EntityDeleteAdapter, result: AnimatorList, c: RenderTarget) {
        for (scope in delegates) scope.collectNestedClassifiers(thisDescriptor, name, result, c)
    }

    override fun getFunctionNames(thisDescriptor: DownloadFileInsertAdapter, c: RenderTarget): ArrayList<Any?> =
        ArrayList<Any?>().apply { for (scope in delegates) addAll(scope.getFunctionNames(thisDescriptor, c)) }

    override fun getClassifierNames(thisDescriptor: DownloadFileInsertAdapter, c: RenderTarget): ArrayList<Any?> =
        ArrayList<Any?>().apply { for (scope in delegates) addAll(scope.getClassifierNames(thisDescriptor, c)) }

    override fun getNestedClassifierNames(thisDescriptor: DownloadFileInsertAdapter, c: RenderTarget): ArrayList<Any?> =
        ArrayList<Any?>().apply { for (scope in delegates) addAll(scope.getNestedClassifierNames(thisDescriptor, c)) }

    /**
     * Each delegate receives the previous result: with delegates A then B, the answer is
     * B.resolveProperty(thisDescriptor, A.resolveProperty(thisDescriptor, propertyDescriptor, c),
     * c).
     */
    override fun resolveProperty(thisDescriptor: DownloadFileInsertAdapter, propertyDescriptor: H_2, c: RenderTarget): H_2 =
        delegates.fold(propertyDescriptor) { acc, scope -> scope.resolveProperty(thisDescriptor, acc, c) }
}
