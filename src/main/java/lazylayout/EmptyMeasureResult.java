/*
 * Measure result that carries nothing: for every kind it returns the same map, which Q_2.d creates
 * once in the constructor. Both d and e return zero, and c does nothing. The kind is stored and
 * switched on, but no branch differs, so 0, 1 and any other value behave alike. LazyDefaults
 * places a kind 0 instance in its default ListLayoutInfo.
 */
package lazylayout;

import java.util.Map;

import kotlin.collections.K_2;

import measure.MeasureResult;

public final class EmptyMeasureResult implements MeasureResult {
    public final int kind;
    public final K_2 map;

    public EmptyMeasureResult(int kind) {
        this.kind = kind;
        // Each path assigns map exactly once, as the final field requires.
        switch (kind) {
            case 0: {
                K_2 s = kotlin.collections.Q_2.d();
                this.map = s;
                return;
            }
            case 1: {
                K_2 s = kotlin.collections.Q_2.d();
                this.map = s;
                return;
            }
        }
        K_2 s = kotlin.collections.Q_2.d();
        this.map = s;
    }

    @Override
    public final Map b() {
        switch (this.kind) {
            case 0: {
                return this.map;
            }
            case 1: {
                return this.map;
            }
        }
        return this.map;
    }

    @Override
    public final void c() {
    }

    @Override
    public final int d() {
        switch (this.kind) {
            case 0: {
                return 0;
            }
            case 1: {
                return 0;
            }
        }
        return 0;
    }

    @Override
    public final int e() {
        switch (this.kind) {
            case 0: {
                return 0;
            }
            case 1: {
                return 0;
            }
        }
        return 0;
    }
}
