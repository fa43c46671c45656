/* Stand-in for kotlin-reflect's internal synthetic member scope interface under its renamed name (app.scope.MemberScope): the queries CompositeMemberScope forwards. */
package app.scope;

import java.util.ArrayList;

import ads.webview.ComponentContainer;
import app.collect.MemberCollector;
import app.descriptors.ClassDescriptor;
import app.names.Name;
import app.properties.PropertyDescriptor;

/**
 * Only declares the queries: collect methods fill the list or collector they are given, and the
 * name methods return lists.
 */
public interface MemberScope {
    void collectClassifierNames(ComponentContainer context, ClassDescriptor thisDescriptor, ArrayList<Object> result);

    void collectFunctions(ComponentContainer context, ClassDescriptor thisDescriptor, Name name, ArrayList<Object> result);

    void collectProperties(ComponentContainer context, ClassDescriptor thisDescriptor, Name name, MemberCollector result);

    void collectSyntheticFunctions(ComponentContainer context, ClassDescriptor thisDescriptor, Name name, ArrayList<Object> result);

    ArrayList<Name> getFunctionNames(ComponentContainer context, ClassDescriptor thisDescriptor);

    ArrayList<Name> getVariableNames(ComponentContainer context, ClassDescriptor thisDescriptor);

    ArrayList<Name> getNestedClassNames(ComponentContainer context, ClassDescriptor thisDescriptor);

    PropertyDescriptor transformProperty(ComponentContainer context, ClassDescriptor thisDescriptor, PropertyDescriptor propertyDescriptor);
}
