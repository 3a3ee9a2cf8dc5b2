/*
 * Builds the map entry descriptor for a string-keyed, message-valued map once, when the class
 * loads.
 */
package app.proto;

import com.google.protobuf.MapEntryLite;
import com.google.protobuf.WireFormat;

// Default entry of the string-to-message subs map of ConnectResult.
public abstract class ProtoDescriptors {
  public static final MapEntryLite descriptor;

  static {
    WireFormat.FieldType keyType = WireFormat.FieldType.STRING;
    WireFormat.FieldType valueType = WireFormat.FieldType.MESSAGE;
    // MessageParser's default instance fills in entries whose value is missing.
    MessageParser defaultValue = MessageParser.getDefaultInstance();
    descriptor = new MapEntryLite(keyType, valueType, defaultValue);
  }
}
