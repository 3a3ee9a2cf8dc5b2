/*
 * Holds no state. Every CastConfigData equals every other, hashCode is the fixed value
 * Boolean.hashCode(false), and toString returns a fixed text of null and false settings.
 */
package app.cast;

public final class CastConfigData
{
    @Override
    public boolean equals(Object other)
    {
        if (this == other) return true;
        
        if (!(other instanceof CastConfigData)) return false;
        
        // There are no fields to compare, so any two instances are equal.
        return true;
    }
    
    @Override
    public int hashCode()
    {
        return Boolean.hashCode(false);
    }
    
    @Override
    public String toString()
    {
        return "CastConfigData(expandedControlsCastDrawableResId=null, expandedControlsCastDrawableTintResId=null, expandedControlsCastThemeId=null, isExpandedControlsActivityEnabled=false)";
    }
}
