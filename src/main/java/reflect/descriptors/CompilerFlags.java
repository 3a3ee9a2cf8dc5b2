/*
 * Holds nine boolean flags and three links to other CompilerFlags instances, all final. The
 * constructor takes explicit values plus a bit mask n that overrides some of them. DEFAULT is
 * built at class load from a base instance.
 */
package reflect.descriptors;

public final class CompilerFlags {
    public static final CompilerFlags DEFAULT;
    public final CompilerFlags alternate;
    public final CompilerFlags fallback;
    public final boolean inline;
    public final boolean isFinal;
    public final boolean optional;
    public final CompilerFlags parent;
    public final boolean required;
    public final boolean reified;
    public final boolean visible;
    public final boolean crossinline;

    static {
        // With 1023 all ten bits are set: required and visible become true, and inline, reified
        // and crossinline false. Parent becomes null, optional becomes true, fallback and
        // alternate copy the now-null parent, and isFinal ends up false.
        CompilerFlags base = new CompilerFlags(false, false, false, false, false, null, false, null, null, 1023);
        // 988 is 4+8+16+64+128+256+512. With bit 32 clear, parent stays base, and bits 128 and 256
        // copy base into fallback and alternate. Required and visible stay false, optional becomes
        // true and isFinal false.
        CompilerFlags color = new CompilerFlags(false, false, false, false, false, base, false, null, null, 988);

        DEFAULT = color;
    }

    // Each set bit in n replaces the matching argument with its default; isFinal is true only while bit 512 is clear
    public CompilerFlags(boolean required, boolean visible, boolean inline, boolean reified, boolean crossinline, CompilerFlags parent, boolean optional, CompilerFlags fallback, CompilerFlags alternate, int n) {
        if ((n & 1) != 0) {
            required = true;
        }
        if ((n & 2) != 0) {
            visible = true;
        }
        if ((n & 4) != 0) {
            inline = false;
        }
        if ((n & 8) != 0) {
            reified = false;
        }
        if ((n & 16) != 0) {
            crossinline = false;
        }
        if ((n & 32) != 0) {
            parent = null;
        }
        boolean optionalValue = (n & 64) != 0 ? true : optional;
        // Bits 128 and 256 read parent after bit 32 has already been applied, so setting 32
        // together with 128 leaves fallback null.
        CompilerFlags fallbackValue = (n & 128) != 0 ? parent : fallback;
        CompilerFlags alternateValue = (n & 256) != 0 ? parent : alternate;
        boolean isFinalValue = (n & 512) == 0;
        this.required = required;
        this.visible = visible;
        this.inline = inline;
        this.reified = reified;
        this.crossinline = crossinline;
        this.parent = parent;
        this.optional = optionalValue;
        this.fallback = fallbackValue;
        this.alternate = alternateValue;
        this.isFinal = isFinalValue;
    }

}
