/*
 * Supplies, on each invoke, a result built from the captured FirstEvent, with the kind given at
 * construction picking which result.
 */
package app.descriptors;

import members.Member;

import functions.Descriptor;

import persistent.AppHelpers;

import kotlin.collections.A_2;
import kotlin.collections.J_2;
import kotlin.jvm.functions.Function0;

public final class LazyDescriptors implements Function0 {
    public final int $itemKey;
    public final FirstEvent $makeContent;

    public LazyDescriptors(FirstEvent firstEvent, int kind) {
        this.$itemKey = kind;
        this.$makeContent = firstEvent;
    }

    @Override
    public final Object invoke() {
        int i = this.$itemKey;
        FirstEvent descriptor2 = this.$makeContent;
        // Kind 0 returns A_2.i over a two-element array holding the AppHelpers valueOf id first
        // and the entries id second. Any other kind returns A_2.j over the values id when enabled
        // is set, else J_2.a. Nothing is cached, so each invoke calls AppHelpers again.
        switch (i) {
            case 0:
                Descriptor enumAccess = descriptor2.descriptor;
                Member[] memberIds = new Member[2];
                memberIds[0] = AppHelpers.getEnumValueOfMemberId(enumAccess);
                memberIds[1] = AppHelpers.getEnumEntriesMemberId(enumAccess);
                return A_2.i(memberIds);
            default:
                if (descriptor2.enabled) {
                    return A_2.j(AppHelpers.getEnumValuesMemberId(descriptor2.descriptor));
                }
                return J_2.a;
        }
    }
}
