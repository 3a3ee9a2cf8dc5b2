/*
 * Declares the extension fields that attach extra data to several host message types. Each
 * GeneratedExtension pairs a containing type's default instance with a field number, a wire type
 * and a Java class. Singular ones also take a default value, and repeated ones take an element
 * prototype instead. Numbers repeat across hosts (100, 101, 102, 103 and 104), which works because
 * an extension number only has to be unique within its containing type.
 */
package app.proto2;

import app.proto.BasicHost;
import app.proto.ContainerHost;
import app.proto.EntryHost;
import app.proto.FlaggedHost;
import app.proto.ListEntry;
import app.proto.ListedHost;
import app.proto.ModuleHost;
import app.proto.ValueHost;
import app.protobase.FieldType;
import app.protobase.GeneratedExtension;
import app.protobase.GeneratedMessage;

public abstract class Extensions {
   /**
    * Message-typed singular extensions pass the message default instance both as the default value
    * and as the third argument. BasicHost and FlaggedHost each use number 100 for a HostData.
    */
   public static final GeneratedExtension basicHostData = GeneratedMessage.newSingularExtension(BasicHost.DEFAULT_INSTANCE, HostData.DEFAULT_INSTANCE, HostData.DEFAULT_INSTANCE, 100, FieldType.MESSAGE, HostData.class);
   public static final GeneratedExtension flaggedHostData = GeneratedMessage.newSingularExtension(FlaggedHost.DEFAULT_INSTANCE, HostData.DEFAULT_INSTANCE, HostData.DEFAULT_INSTANCE, 100, FieldType.MESSAGE, HostData.class);
   /**
    * Scalar singular extensions pass 0 or false as the default and null as the third argument. The
    * number 101 is reused on ValueHost, ContainerHost and ModuleHost.
    */
   public static final GeneratedExtension flaggedHostField101 = GeneratedMessage.newSingularExtension(FlaggedHost.DEFAULT_INSTANCE, 0, null, 101, FieldType.INT32, Integer.class);
   public static final GeneratedExtension valueHostData = GeneratedMessage.newSingularExtension(ValueHost.DEFAULT_INSTANCE, ValueHostData.DEFAULT_INSTANCE, ValueHostData.DEFAULT_INSTANCE, 100, FieldType.MESSAGE, ValueHostData.class);
   public static final GeneratedExtension valueHostField101 = GeneratedMessage.newSingularExtension(ValueHost.DEFAULT_INSTANCE, 0, null, 101, FieldType.INT32, Integer.class);
   /**
    * Repeated extensions take no default value, only the ListEntry prototype used to parse each
    * element.
    */
   public static final GeneratedExtension listedHostEntries = GeneratedMessage.newRepeatedExtension(ListedHost.DEFAULT_INSTANCE, ListEntry.DEFAULT_INSTANCE, 100, FieldType.MESSAGE, ListEntry.class);
   public static final GeneratedExtension listedHostFlag = GeneratedMessage.newSingularExtension(ListedHost.DEFAULT_INSTANCE, Boolean.FALSE, null, 101, FieldType.BOOL, Boolean.class);
   public static final GeneratedExtension entryHostEntries = GeneratedMessage.newRepeatedExtension(EntryHost.DEFAULT_INSTANCE, ListEntry.DEFAULT_INSTANCE, 100, FieldType.MESSAGE, ListEntry.class);
   public static final GeneratedExtension containerHostField101 = GeneratedMessage.newSingularExtension(ContainerHost.DEFAULT_INSTANCE, 0, null, 101, FieldType.INT32, Integer.class);
   /**
    * These five are assigned in the static block rather than at declaration. Java runs field
    * initializers and static blocks in textual order, so every extension above exists before these
    * are built.
    */
   public static final GeneratedExtension containerHostValues;
   public static final GeneratedExtension containerHostField103;
   public static final GeneratedExtension containerHostField104;
   public static final GeneratedExtension moduleHostField101;
   public static final GeneratedExtension moduleHostValues;

   static {
      // ContainerHost carries a list of ValueHost messages as number 102. Each ValueHost can carry
      // its own extensions 100 and 101, so this data nests one level deeper.
      containerHostValues = GeneratedMessage.newRepeatedExtension(ContainerHost.DEFAULT_INSTANCE, ValueHost.DEFAULT_INSTANCE, 102, FieldType.MESSAGE, ValueHost.class);
      containerHostField103 = GeneratedMessage.newSingularExtension(ContainerHost.DEFAULT_INSTANCE, 0, null, 103, FieldType.INT32, Integer.class);
      containerHostField104 = GeneratedMessage.newSingularExtension(ContainerHost.DEFAULT_INSTANCE, 0, null, 104, FieldType.INT32, Integer.class);
      // ModuleHost follows the ContainerHost layout for 101 and 102 but has no 103 or 104.
      moduleHostField101 = GeneratedMessage.newSingularExtension(ModuleHost.DEFAULT_INSTANCE, 0, null, 101, FieldType.INT32, Integer.class);
      moduleHostValues = GeneratedMessage.newRepeatedExtension(ModuleHost.DEFAULT_INSTANCE, ValueHost.DEFAULT_INSTANCE, 102, FieldType.MESSAGE, ValueHost.class);
   }
}
