/*
 * Declares the two lookups every scope offers: one classifier by name and location, and a
 * descriptor collection chosen by a kind filter and a Function1.
 */
package app.descriptors;

import java.util.Collection;

import kotlin.jvm.functions.Function1;

import location.LocationProvider;

import names.Name;

import items.Item;

public interface ScopeBase {
    Item getClassifier(Name name, LocationProvider locationProvider);

    Collection getContributedDescriptors(DescriptorKindFilter descriptorKindFilter,
            Function1 function1);
}
