/*
 * Both constructors pass 0 to CollectorBase; the marker argument is not used.
 */
package app.kotlin.sequences;

public class DefaultCollector extends CollectorBase {

    public DefaultCollector() {
        super(0);
    }

    public DefaultCollector(int marker) {
        super(0);
    }
}
