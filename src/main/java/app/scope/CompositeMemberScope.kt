/*
 * Presents a list of member scopes as one scope by calling each of them in list order. The collect
 * methods hand the same result container to every inner scope, so their entries accumulate in it.
 * The name getters join each scope's list into one new list. transformProperty passes the
 * descriptor through the scopes as a chain. With an empty list, the containers stay untouched, the
 * getters return empty lists and the property comes back unchanged.
 */
package app.scope

import ads.webview.ComponentContainer
import app.collect.MemberCollector
import app.descriptors.ClassDescriptor
import app.names.Name
import app.properties.PropertyDescriptor

class CompositeMemberScope(val inner: List<MemberScope>) : MemberScope {
    /**
     * Because the scopes run in list order, the entries in result end up grouped by scope in that
     * order.
     */
    override fun collectClassifierNames(context: ComponentContainer, thisDescriptor: ClassDescriptor, result: ArrayList<Any>) {
        for (scope in inner) {
            scope.collectClassifierNames(context, thisDescriptor, result)
        }
    }

    override fun collectFunctions(context: ComponentContainer, thisDescriptor: ClassDescriptor, name: Name, result: ArrayList<Any>) {
        for (scope in inner) {
            scope.collectFunctions(context, thisDescriptor, name, result)
        }
    }

    override fun collectProperties(context: ComponentContainer, thisDescriptor: ClassDescriptor, name: Name, result: MemberCollector) {
        for (scope in inner) {
            scope.collectProperties(context, thisDescriptor, name, result)
        }
    }

    override fun collectSyntheticFunctions(context: ComponentContainer, thisDescriptor: ClassDescriptor, name: Name, result: ArrayList<Any>) {
        for (scope in inner) {
            scope.collectSyntheticFunctions(context, thisDescriptor, name, result)
        }
    }

    /**
     * Duplicates are kept: if two scopes both report a name, the returned list holds it twice. The
     * other two name getters behave the same way.
     */
    override fun getFunctionNames(context: ComponentContainer, thisDescriptor: ClassDescriptor): ArrayList<Name> {
        val result = ArrayList<Name>()
        for (scope in inner) {
            result.addAll(scope.getFunctionNames(context, thisDescriptor))
        }
        return result
    }

    override fun getVariableNames(context: ComponentContainer, thisDescriptor: ClassDescriptor): ArrayList<Name> {
        val result = ArrayList<Name>()
        for (scope in inner) {
            result.addAll(scope.getVariableNames(context, thisDescriptor))
        }
        return result
    }

    override fun getNestedClassNames(context: ComponentContainer, thisDescriptor: ClassDescriptor): ArrayList<Name> {
        val result = ArrayList<Name>()
        for (scope in inner) {
            result.addAll(scope.getNestedClassNames(context, thisDescriptor))
        }
        return result
    }

    /**
     * Each scope receives the previous scope's output, so order matters. With scopes A then B, the
     * result is B's transform applied to A's result.
     */
    override fun transformProperty(context: ComponentContainer, thisDescriptor: ClassDescriptor, propertyDescriptor: PropertyDescriptor): PropertyDescriptor {
        var current = propertyDescriptor
        for (scope in inner) {
            current = scope.transformProperty(context, thisDescriptor, current)
        }
        return current
    }
}
