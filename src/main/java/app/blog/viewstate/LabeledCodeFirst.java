/*
 * Concrete LabeledCode that adds nothing; it only passes label and code up.
 */
package app.blog.viewstate;

public final class LabeledCodeFirst extends LabeledCode {
    public LabeledCodeFirst(String label, int code) {
        super(label, code);
    }
}
