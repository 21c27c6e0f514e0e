package nativead;

import java.io.IOException;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads XML into a DOM Document.
 */
public final class NativeAdTemplate {

    /**
     * Builds a Document from the events of a pull parser that has its input set: elements with
     * their attributes, and text (CDATA included) under the element that holds it.
     */
    public static Document parseDocument(XmlPullParser parser)
            throws XmlPullParserException, IOException, ParserConfigurationException {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Document document = factory.newDocumentBuilder().newDocument();
        Node current = document;
        for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            switch (event) {
                case XmlPullParser.START_TAG:
                    String namespace = parser.getNamespace();
                    Element element = namespace == null || namespace.isEmpty()
                            ? document.createElement(parser.getName())
                            : document.createElementNS(namespace, parser.getName());
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        element.setAttribute(parser.getAttributeName(i), parser.getAttributeValue(i));
                    }
                    current.appendChild(element);
                    current = element;
                    break;
                case XmlPullParser.END_TAG:
                    current = current.getParentNode();
                    break;
                case XmlPullParser.TEXT:
                    // Whitespace outside the root element can't be added to a Document.
                    if (current != document) {
                        current.appendChild(document.createTextNode(parser.getText()));
                    }
                    break;
                default:
                    break;
            }
        }
        return document;
    }
}
