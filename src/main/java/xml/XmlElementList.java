package xml;

import java.util.ArrayList;

/**
 * The child elements of an XmlElement. Readers that walk it lock on the list.
 */
public final class XmlElementList extends ArrayList<XmlElement> {
}
