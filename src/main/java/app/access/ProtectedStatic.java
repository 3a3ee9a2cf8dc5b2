/*
 * A ProtectionLevel whose shared instance is keyed "protected_static" and whose default level
 * falls back to ProtectionLevelDefault.
 */
package app.access;

import app.protection.ProtectionLevel;
import app.protection.ProtectionLevelDefault;

public final class ProtectedStatic extends ProtectionLevel
{
    /**
     * Shared instance. The second argument passes isWhite=true to the superclass.
     */
    public final static ProtectedStatic INSTANCE = new ProtectedStatic("protected_static", true);
    
    public ProtectedStatic(String key, boolean isWhite)
    {
        super(key, isWhite);
    }
    
    @Override
    public ProtectionLevel getDefaultLevel() {
        return ProtectionLevelDefault.INSTANCE;
    }
    
    @Override
    public String getLabel() {
        return "protected/*protected static*/";
    }
}
