/*
 * Tests XmlUtil's ways of loading a document: text with a charset, a local path, or a system-id
 * URI. They also test its XPath queries, where the prefix xmlns is bound to a namespace given
 * either to the constructor or per call. Further tests check that load failures surface as
 * HUtilException keeping the underlying cause, and that an external entity's contents do not end
 * up in element text.
 */
package com.hb.hutil.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.hb.hutil.core.HUtilException;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.dom4j.DocumentException;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XmlUtilTest {
    private static final String NS = "urn:catalog";
    /**
     * The first book has surrounding spaces and a non-ASCII letter, which checks both trimming and
     * charset decoding.
     */
    private static final String CATALOG = "<c:catalog xmlns:c=\"" + NS + "\"><c:book> Über uns </c:book><c:book>B</c:book></c:catalog>";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File write(String xml) throws Exception {
        File file = folder.newFile();
        Files.write(file.toPath(), xml.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test
    public void textInCharsetUsesConstructorNamespace() throws Exception {
        XmlUtil xml = new XmlUtil(CATALOG, "UTF-8", NS);
        // Two books match, but only the first one's text is returned, trimmed.
        assertEquals("Über uns", xml.getSingleElementText("//xmlns:book"));
        assertEquals(2, xml.getElementsSize("//xmlns:book"));
        assertEquals(0, xml.getElementsSize("//xmlns:missing"));
    }

    @Test
    public void localFileWithNamespacePerCall() throws Exception {
        XmlUtil xml = new XmlUtil(write(CATALOG).getPath(), "urn:other");
        // The per-call namespace replaces the constructor's urn:other. The last query in this test
        // relies on urn:other, which matches nothing, so it counts 0.
        assertEquals("Über uns", xml.getSingleElementText("/xmlns:catalog/xmlns:book", NS));
        assertEquals(2, xml.getElementsSize("//xmlns:book", NS));
        assertEquals(0, xml.getElementsSize("//xmlns:book"));
    }

    @Test
    public void systemIdWithoutNamespace() throws Exception {
        File file = write("<catalog><book>\n  A\n</book><book>B</book><book>C</book></catalog>");
        XmlUtil xml = new XmlUtil(file.toURI().toString());
        // The newline and indentation around A are trimmed away.
        assertEquals("A", xml.getSingleElementText("/catalog/book"));
        assertEquals(3, xml.getElementsSize("//book"));
    }

    @Test
    public void readFailuresKeepTheirCause() {
        String missing = new File(folder.getRoot(), "missing.xml").getPath();
        assertTrue(assertThrows(HUtilException.class, () -> new XmlUtil("<a><b></a>", "UTF-8", NS))
                .getCause() instanceof DocumentException);
        // An unknown charset name is wrapped as UnsupportedEncodingException, while malformed text
        // and a missing file both carry a DocumentException.
        assertTrue(assertThrows(HUtilException.class, () -> new XmlUtil(CATALOG, "no-such-charset", NS))
                .getCause() instanceof UnsupportedEncodingException);
        assertTrue(assertThrows(HUtilException.class, () -> new XmlUtil(missing, NS))
                .getCause() instanceof DocumentException);
        assertTrue(assertThrows(HUtilException.class, () -> new XmlUtil(missing))
                .getCause() instanceof DocumentException);
    }

    @Test
    public void externalEntityIsNotRead() throws Exception {
        File secret = write("secret");
        String text = "<!DOCTYPE root [<!ENTITY ext SYSTEM \"" + secret.toURI() + "\">]><root>[&ext;]</root>";
        // The entity's file holds text, yet only the empty brackets come back, so the reference is
        // not expanded from that file.
        String read = new XmlUtil(text, "UTF-8", null).getSingleElementText("/root");
        assertEquals("[]", read);
    }
}
