/*
 * Builds an HTTP POST request with an XML content type for SOAP, and reads its body as XML on
 * demand. parseDocument parses the body once and keeps the result in parsedDocument, and
 * getRootElement reads through it.
 */
package soap;

import xml.XmlElement;
import xml.XmlParseException;

import java.io.ByteArrayInputStream;

import http.HttpRequest;
import app.core3.Logger2;

public class SoapRequest extends HttpRequest {
    public XmlElement parsedDocument;

    public SoapRequest() {
        setContentType("text/xml; charset=\"utf-8\"");
        method = "POST";
    }

    public final XmlElement getRootElement() {
        XmlElement document = parseDocument();
        // A document that failed to parse, or has no children, gives null rather than an
        // exception.
        if (document == null || !document.hasChildren()) {
            return null;
        }
        // Child 0 of the parsed document is taken as the root element.
        return document.getChild(0);
    }

    /**
     * The method is synchronized, so concurrent callers parse the body only once. A failed parse
     * leaves the field null, so a later call tries again.
     */
    public final synchronized XmlElement parseDocument() {
        if (parsedDocument != null) {
            return parsedDocument;
        }
        try {
            parsedDocument = XmlDocuments.parser.parse(new ByteArrayInputStream(this.body));
        } catch (XmlParseException e) {
            // A parse error is logged and not thrown, so callers see only a null result.
            new Logger2("SoapRequest").warn("Unreadable SOAP document", e);
        }
        return parsedDocument;
    }
}
