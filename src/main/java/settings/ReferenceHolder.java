/*
 * Mutable holder for a single TaggedValue kept in its settings field.
 */
package settings;

import app.text.TaggedValue;

public final class ReferenceHolder {

    public TaggedValue settings;
}
