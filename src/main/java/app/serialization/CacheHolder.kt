/*
 * Creates two DeserializerCache instances and two Pool instances once, when the companion is first
 * initialized. Each one wraps its own factory, and the wrapper depends on
 * SerializerSettings.enabled. When it is exactly true, LexerImpl or PoolImpl is used. Any other
 * value selects LegacyTh or PoolLegacyTh.
 */
package app.serialization

public abstract class CacheHolder {

    public companion object {

        public val primaryCache: DeserializerCache

        public val primaryPool: Pool<*>

        public val secondaryCache: DeserializerCache

        public val secondaryPool: Pool<*>

        /**
         * The setting is read only here, during class initialization, so changing
         * SerializerSettings.enabled afterwards does not switch the cached instances.
         */
        init {
            val lexer = LexerFactoryImpl(14)
            // Comparing with true sends both false and, for a nullable setting, null to the legacy
            // branch.
            primaryCache = if (SerializerSettings.enabled == true) {
                LexerImpl(lexer)
            } else {
                LegacyTh(lexer)
            }
            val mpp = LexerFactoryImpl(15)
            secondaryCache = if (SerializerSettings.enabled == true) {
                LexerImpl(mpp)
            } else {
                LegacyTh(mpp)
            }
            val pool2 = PoolFactoryImpl(13)
            primaryPool = if (SerializerSettings.enabled == true) {
                PoolImpl(pool2)
            } else {
                PoolLegacyTh(pool2)
            }
            val factory3 = PoolFactoryImpl(14)
            secondaryPool = if (SerializerSettings.enabled == true) {
                PoolImpl(factory3)
            } else {
                PoolLegacyTh(factory3)
            }
        }
    }


}
