/*
 * An HTTP response with an XML content type for SOAP. getBody scans the document's top-level
 * children for the body element. The no-argument constructor starts a new empty document, while
 * the copying constructor leaves document null, and getBody then returns null.
 */
package soap;

import xml.XmlElement;
import xml.XmlElementList;

import http.HttpResponse;

public class SoapResponse extends HttpResponse {
    public XmlElement document;

    public SoapResponse() {
        document = XmlDocuments.newDocument();
        this.setContentType("text/xml; charset=\"utf-8\"");
    }

    public final XmlElement getBody() {
        XmlElement document = this.document;
        if (document == null) {
            return null;
        }
        XmlElementList children = document.children;
        // The scan holds the children list's lock, so the size and the items read come from one
        // consistent state.
        synchronized (children) {
            int size = children.size();
            for (int i = 0; i < size; i++) {
                XmlElement child = children.get(i);
                String name = child.name;
                // The name is matched by suffix, so a prefixed name such as "soap:Body" matches;
                // the first such child is returned.
                if (name != null && name.endsWith("Body")) {
                    return child;
                }
            }
        }
        return null;
    }

    public SoapResponse(HttpResponse response) {
        // Only the HttpResponse part is copied, and document stays null here.
        super(response);
    }
}
