/*
 * A zero-argument callback that fetches a value from a UserAgentProvider through one of its static
 * methods, chosen by kind: 0 calls a, 1 calls c, and any other value calls b.
 */
package app.useragent;

import com.vk.id.network.useragent.UserAgentProvider;

import kotlin.jvm.functions.Function0;

public final class UserAgentSupplier implements Function0 {
    public final int kind;
    public final UserAgentProvider provider;

    public UserAgentSupplier(UserAgentProvider provider, int i) {
        this.kind = i;
        this.provider = provider;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return UserAgentProvider.a(this.provider);
            case 1:
                return UserAgentProvider.c(this.provider);
            default:
                return UserAgentProvider.b(this.provider);
        }
    }
}
