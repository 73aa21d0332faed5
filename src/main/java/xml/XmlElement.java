package xml;

/**
 * One element of an XML document: its qualified name as written ("s:Body"), its text and its
 * child elements in document order.
 */
public final class XmlElement {
    public final String name;
    public String value = "";
    public final XmlElementList children = new XmlElementList();

    public XmlElement(String name) {
        this.name = name;
    }

    public boolean hasChildren() {
        return !children.isEmpty();
    }

    public XmlElement getChild(int index) {
        return children.get(index);
    }

    public void addChild(XmlElement child) {
        synchronized (children) {
            children.add(child);
        }
    }
}
