/*
 * Maps command kinds to and from their wire numbers 0 through 8 for the protobuf lite runtime.
 * forNumber turns a decoded integer into a constant, and getNumber goes the other way.
 * UNRECOGNIZED stands for a number outside that range and has no number of its own.
 */
package app.proto;

import com.google.protobuf.Internal;

public enum CommandType implements Internal.EnumLite {
  PUBLICATION(0),
  JOIN(1),
  LEAVE(2),
  UNSUBSCRIBE(3),
  MESSAGE(4),
  SUBSCRIBE(5),
  CONNECT(6),
  DISCONNECT(7),
  REFRESH(8),
  UNRECOGNIZED(-1),
  ;

  public static final int PUBLICATION_VALUE = 0;
  public static final int JOIN_VALUE = 1;
  public static final int LEAVE_VALUE = 2;
  public static final int UNSUBSCRIBE_VALUE = 3;
  public static final int MESSAGE_VALUE = 4;
  public static final int SUBSCRIBE_VALUE = 5;
  public static final int CONNECT_VALUE = 6;
  public static final int DISCONNECT_VALUE = 7;
  public static final int REFRESH_VALUE = 8;


  @Override
  public final int getNumber() {
    // UNRECOGNIZED has no wire number, so the call throws instead of returning its -1.
    if (this == UNRECOGNIZED) {
      throw new IllegalArgumentException(
          "Can't get the number of an unknown enum value.");
    }
    return value;
  }

  @Deprecated
  public static CommandType valueOf(int value) {
    return forNumber(value);
  }

  public static CommandType forNumber(int value) {
    // Unknown numbers, including -1, yield null rather than UNRECOGNIZED. For example,
    // forNumber(9) is null while forNumber(8) is REFRESH, so callers must check for null.
    switch (value) {
      case 0: return PUBLICATION;
      case 1: return JOIN;
      case 2: return LEAVE;
      case 3: return UNSUBSCRIBE;
      case 4: return MESSAGE;
      case 5: return SUBSCRIBE;
      case 6: return CONNECT;
      case 7: return DISCONNECT;
      case 8: return REFRESH;
      default: return null;
    }
  }

  public static Internal.EnumLiteMap
      internalGetValueMap() {
    return internalValueMap;
  }
  private static final Internal.EnumLiteMap internalValueMap =
        new EnumValueMap();

  public static Internal.EnumVerifier
      internalGetVerifier() {
    return CommandTypeVerifier.INSTANCE;
  }



  private final int value;

  CommandType(int value) {
    this.value = value;
  }
}
