/*
 * Wraps one of two static checks on a SilentAuthServicesProvider as a Kotlin one-argument function
 * returning a Boolean, so it can serve as a predicate over VkAuthProviderInfo.
 */
package app.auth.silent;

import com.vk.id.internal.auth.app.SilentAuthServicesProvider;
import com.vk.id.internal.auth.app.VkAuthProviderInfo;

import kotlin.jvm.functions.Function1;

public final class SilentAuthPredicate  implements Function1 {
    public final int kind;
    public final SilentAuthServicesProvider provider;

    public SilentAuthPredicate(SilentAuthServicesProvider silentAuthServicesProvider, int kind) {
        this.kind = kind;
        this.provider = silentAuthServicesProvider;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object it) {
        // Kind 0 calls d and every other kind calls b; the argument must be a VkAuthProviderInfo
        // or the cast throws.
        switch (this.kind) {
            case 0:
                return Boolean.valueOf(SilentAuthServicesProvider.d(this.provider, (VkAuthProviderInfo) it));
            default:
                return Boolean.valueOf(SilentAuthServicesProvider.b(this.provider, (VkAuthProviderInfo) it));
        }
    }
}
