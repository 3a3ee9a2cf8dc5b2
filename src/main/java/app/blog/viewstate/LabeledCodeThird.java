/*
 * Concrete LabeledCode that adds nothing; it only passes label and code up.
 */
package app.blog.viewstate;

public final class LabeledCodeThird extends LabeledCode {
    public LabeledCodeThird(String label, int code) {
        super(label, code);
    }
}
