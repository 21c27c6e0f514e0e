/*
 * Checks that an XmlNode wrapping a parsed document runs XPath expressions: absolute paths,
 * descendant "//" paths and paths relative to a selected node. Text and attributes are read from
 * the nodes it returns. A missing attribute, an expression that matches nothing and an invalid
 * expression give null or an empty list instead of an exception.
 */
package net.nend.android.x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;

public class XmlNodeTest {

    private static final String VAST = "<VAST version=\"3.0\"><Ad id=\"7\"><InLine>"
            + "<AdTitle>Candy</AdTitle>"
            + "<MediaFile type=\"video/mp4\" width=\"640\">https://v.example/a.mp4</MediaFile>"
            + "<MediaFile type=\"video/webm\">https://v.example/a.webm</MediaFile>"
            + "</InLine></Ad></VAST>";

    @Test
    public void selectsNodesTextAndAttributes() throws Exception {
        XmlNode root = new XmlNode(DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(VAST.getBytes(StandardCharsets.UTF_8))));

        assertEquals("Candy", root.selectText("/VAST/Ad/InLine/AdTitle"));
        List<XmlNode> files = root.selectNodes("//MediaFile");
        assertEquals(2, files.size());
        // The result list follows document order, so index 0 is the mp4 file.
        assertEquals("video/mp4", files.get(0).getAttribute("type"));
        assertEquals("https://v.example/a.webm", files.get(1).getText());
        assertNull(files.get(1).getAttribute("width"));
        assertEquals("7", root.selectNodes("/VAST/Ad").get(0).getAttribute("id"));
        // The relative expression is evaluated from the InLine node, and the text returned is that
        // of the first of its two MediaFile children.
        assertEquals("https://v.example/a.mp4", root.selectNodes("//InLine").get(0).selectText("MediaFile"));

        // no match and a bad expression
        assertNull(root.selectText("//Wrapper"));
        // The invalid expression "//[" yields null from selectText and an empty list from
        // selectNodes.
        assertNull(root.selectText("//["));
        assertTrue(root.selectNodes("//[").isEmpty());
    }
}
