/*
 * A singleton Function0 whose invoke first reads DescriptorSets.defaultSet, which loads that
 * class. It then returns the static field J_2.a, discarding the set it read.
 */
package reflect.descriptors;

import java.util.Set;

import kotlin.collections.J_2;
import kotlin.jvm.functions.Function0;

public final class EmptySetSupplier implements Function0 {
    public static final EmptySetSupplier INSTANCE = new EmptySetSupplier();

    @Override
    public final Object invoke() {
        // Reading the field makes sure DescriptorSets is initialized
        Set defaultSet = DescriptorSets.defaultSet;
        return J_2.a;
    }
}
