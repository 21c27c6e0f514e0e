/*
 * Evaluates an XPath expression against a DOM item and wraps each matched node, in document order,
 * as an XmlNode.
 */
package net.nend.android.x;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.NodeList;

class XmlXPath {

    @NonNull
    public static List<XmlNode> selectNodes(String path, Object item) {
        XPath xPath = XPathFactory.newInstance().newXPath();
        NodeList nodes;
        List<XmlNode> xmlNodes = new ArrayList<>();
        try {
            // If the expression is invalid or its result cannot be a node-set, the exception is
            // swallowed before anything is added, and the caller gets an empty list rather than
            // null.
            nodes = (NodeList) xPath.evaluate(path, item, XPathConstants.NODESET);
            for (int i = 0, n = nodes.getLength(); i < n; i += 1) {
                xmlNodes.add(new XmlNode(nodes.item(i)));
            }
        } catch (XPathExpressionException e) {
            /* no-op */
        }
        return xmlNodes;
    }
}
