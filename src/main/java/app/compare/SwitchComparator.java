/*
 * Puts several comparison strategies behind one Comparator, chosen by the kind code given at
 * construction and applied to the object in target. Each branch casts target to the type it
 * expects, so a kind paired with the wrong target throws ClassCastException. Kinds 2, 4 and the
 * fallback call a two-argument function and use its numeric result.
 */
package app.compare;

import app.widget.ValueSorter;

import android.content.ComponentName;

import com.vk.id.internal.ipc.IPCClientBaseProvider;

import java.util.Comparator;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import selection.SelectorFunction;

import comparison.ComparableUtils;

import to.telnetor.android.domain.interactors.DispatchingFunction2;

/**
 * Компаратор, выбирающий способ сравнения по {@code kind}.
 */
public final class SwitchComparator implements Comparator
{
    /**
     * Selects the branch in compare. Any value outside 0 to 4 falls through to the
     * DispatchingFunction2 case.
     */
    public final int kind;
    
    public final Object target;
    
    public SwitchComparator(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
    
    @Override
    public int compare(Object a, Object b)
    {
        switch (this.kind)
        {
            case 0:
                var provider = (IPCClientBaseProvider) target;
                return IPCClientBaseProvider.a(provider, (ComponentName) a, (ComponentName) b);
            case 1:
                var sorter = (ValueSorter) target;
                // Sorts by descending score. If a scores 5 and b scores 2, the result is 2 - 5 =
                // -3, so a sorts first.
                return sorter.score(b) - sorter.score(a);
            case 2:
                var compare = (Function2) target;
                return ((Number) compare.invoke(a, b)).intValue();
            case 3:
                // first selector giving a non-zero result decides the order
                var selectors = (Function1[]) target;
                // Stays 0 when every selector ties or the array is empty, so such elements compare
                // equal.
                int result = 0;
                for (Function1 function : selectors)
                {
                    int diff = ComparableUtils.compareValues((Comparable) function.invoke(a), (Comparable) function.invoke(b));
                    if (diff != 0)
                    {
                        result = diff;
                        break;
                    }
                }
                return result;
            case 4:
                var selector = (SelectorFunction) target;
                return ((Number) selector.invoke(a, b)).intValue();
        }
        
        var compare = (DispatchingFunction2) target;
        return ((Number) compare.invoke(a, b)).intValue();
    }
}
