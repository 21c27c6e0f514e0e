/*
 * Wraps a DOM Node and reads its text, attributes and XPath matches. selectText returns null and
 * selectNodes returns an empty list when the expression is invalid, instead of throwing.
 */
package net.nend.android.x;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XmlNode {

    private Node node;

    public XmlNode(Node node) {
        this.node = node;
    }

    @Nullable
    public String getText() {
        return node.getTextContent();
    }

    public boolean hasAttributes() {
        return node.hasAttributes();
    }

    @Nullable
    public String selectText(String path) {
        // A new XPath object is created on every call, so no evaluator state is shared between
        // calls.
        XPath xPath = XPathFactory.newInstance().newXPath();
        NodeList nodes;
        try {
            nodes = (NodeList) xPath.evaluate(path, node, XPathConstants.NODESET);
            // Only the first match is used, and the string value of "./text()" is its first direct
            // text child. For <a>x<b/>y</a> that gives "x", and a match with no text gives "".
            if (0 < nodes.getLength()) {
                return xPath.evaluate("./text()", nodes.item(0));
            }
        } catch (XPathExpressionException e) {
            /* no-op */
        }

        return null;
    }

    @Nullable
    public String getAttribute(String key) {
        // Returns null when the node has no attributes or none is named key.
        if (this.hasAttributes()) {
            Node node = this.node.getAttributes().getNamedItem(key);
            if (node != null) {
                return node.getNodeValue();
            }
        }
        return null;
    }

    @NonNull
    public List<XmlNode> selectNodes(String path) {
        return XmlXPath.selectNodes(path, this.node);
    }

}
