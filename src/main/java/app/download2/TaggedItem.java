/*
 * Plain record pairing a title with a list of string tags; it has no behavior.
 */
package app.download2;

import java.util.List;

public final class TaggedItem {
    public String title;
    public List<String> tags;
}
