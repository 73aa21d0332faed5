package xml;

/**
 * A document that is not well-formed XML.
 */
public final class XmlParseException extends Exception {
    public XmlParseException(Throwable cause) {
        super(cause);
    }
}
