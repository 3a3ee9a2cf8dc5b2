/*
 * Looks up a resource through Class.getResourceAsStream, which resolves names without a leading
 * slash against this class's package. It returns null, after logging a warning, when nothing is
 * found.
 */
package app.resources;

import metadata.ResourceOpener;

import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class ResourceStreamOpener implements ResourceOpener {
  public static final Logger logger = Logger.getLogger(ResourceStreamOpener.class.getName());

  @Override
  public final InputStream open(String resourceFile) {
    InputStream stream = ResourceStreamOpener.class.getResourceAsStream(resourceFile);
    if (stream == null) logger.log(Level.WARNING, "File " + resourceFile + " not found");
    return stream;
  }
}
