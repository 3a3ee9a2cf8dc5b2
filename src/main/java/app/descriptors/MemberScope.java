/*
 * Declares name-set and by-name queries for functions, classifiers and variables on top of
 * ScopeBase's two lookups; EMPTY simply names KindFilter.ALL.
 */
package app.descriptors;

import java.util.Collection;
import java.util.Set;

import location.LocationProvider;

import names.Name;

public interface MemberScope extends ScopeBase {

    KindFilter EMPTY = KindFilter.ALL;

    Set getFunctionNames();

    Collection getFunctions(Name name, LocationProvider locationProvider);

    Set getClassifierNames();

    Set getVariableNames();

    Collection getVariables(Name name, LocationProvider locationProvider);
}
