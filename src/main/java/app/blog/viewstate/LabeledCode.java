/*
 * Abstract holder pairing a label with an integer code, both fixed at construction.
 */
package app.blog.viewstate;

public abstract class LabeledCode {
    public final int code;
    public final String label;

    public LabeledCode(String label, int code) {
        this.label = label;
        this.code = code;
    }
}
