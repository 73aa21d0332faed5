package soap;

import xml.XmlElement;
import xml.XmlParser;

/**
 * The SOAP documents of the cast control: the parser for incoming ones and the empty envelope
 * (with its body) that an outgoing response starts from.
 */
public final class XmlDocuments {
    public static final XmlParser parser = new XmlParser();

    private XmlDocuments() {
    }

    public static XmlElement newDocument() {
        XmlElement envelope = new XmlElement("s:Envelope");
        envelope.addChild(new XmlElement("s:Body"));
        return envelope;
    }
}
