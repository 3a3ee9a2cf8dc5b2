/*
 * Contract for a document writer. Setters choose the excluded items, item ordering, output format,
 * synthetic filter and type namer. Other calls begin and end the document, enter and exit nested
 * blocks, and flush, reset or finish the output.
 */
package app.render;

import java.util.LinkedHashSet;
import java.util.Set;

public interface DocumentWriter {
    void beginDocument();

    void enterBlock();

    void endDocument();

    void exitBlock();

    void flush();

    void reset();

    void setExcluded(Set set);

    /**
     * The parameter is a LinkedHashSet, so iteration follows insertion order.
     */
    void setOrdering(LinkedHashSet linkedHashSet);

    void setOutputFormat(OutputFormat outputFormat);

    void setSyntheticMode(SyntheticFilter syntheticFilter);

    void setTypeNamer(TypeNamer typeNamer);

    Set getIgnored();

    void finish();
}
