/*
 * Reads a count-prefixed list of MetadataEntry objects from a Java object stream and closes the
 * given stream on every path past the null check. A null stream returns an empty list. An I/O
 * error or a count that yields no entries becomes IllegalStateException.
 */
package app.resources;

import metadata.MetadataEntry;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class MetadataReader {
  public static final Logger logger = Logger.getLogger(MetadataReader.class.getName());

  public static List readMetadata(InputStream stream) {
    if (stream == null) return Collections.EMPTY_LIST;
    ObjectInputStream objectIn = null;

    try {
      objectIn = new ObjectInputStream(stream);
      List<MetadataEntry> metadataEntries = new ArrayList<>();
      // Each entry fills itself through readExternal in stream order. A count of zero or below
      // skips the loop and leads to the empty-metadata error.
      int size = objectIn.readInt();

      for (int i = 0; i < size; i++) {
        MetadataEntry entry = new MetadataEntry();
        entry.readExternal(objectIn);
        metadataEntries.add(entry);
      }

      // Zero entries is treated as a malformed file, unlike a null stream, which yields an empty
      // list.
      if (metadataEntries.isEmpty()) {
        throw new IllegalStateException("Empty metadata");
      }
      return metadataEntries;
    } catch (IOException e) {
      throw new IllegalStateException("Unable to parse metadata file", e);
    } finally {
      // Closing the object stream also closes the underlying one
      if (objectIn != null) {
        try {
          objectIn.close();
        } catch (IOException e) {
          logger.log(Level.WARNING, "Error closing input stream (ignored)", e);
        }
      } else {
        // This branch is reached only when the ObjectInputStream constructor failed, for example
        // on a bad stream header, so the raw stream has to be closed directly.
        try {
          stream.close();
        } catch (IOException e) {
          logger.log(Level.WARNING, "Error closing input stream (ignored)", e);
        }
      }
    }
  }

}
