/*
 * Holds a single Logger created when the class loads and shared through a static field.
 */
package severity;

import logging.Logger;

public abstract class Log2 {

    public static final Logger logger = new Logger();
}
