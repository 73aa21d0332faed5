package xml;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;

/**
 * Reads a whole document into XmlElements. Namespaces are not resolved, so names keep their
 * prefixes as written.
 */
public final class XmlParser {

    /** The document's root element, or null for a document without one. */
    public XmlElement parse(InputStream in) throws XmlParseException {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(in, null);
            ArrayDeque<XmlElement> open = new ArrayDeque<>();
            XmlElement root = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    XmlElement element = new XmlElement(parser.getName());
                    if (open.isEmpty()) {
                        root = element;
                    } else {
                        open.peek().addChild(element);
                    }
                    open.push(element);
                } else if (event == XmlPullParser.TEXT && !open.isEmpty()) {
                    open.peek().value += parser.getText().trim();
                } else if (event == XmlPullParser.END_TAG) {
                    open.pop();
                }
            }
            return root;
        } catch (XmlPullParserException | IOException e) {
            throw new XmlParseException(e);
        }
    }
}
