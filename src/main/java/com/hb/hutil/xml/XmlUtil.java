/*
 * Parses one XML document at construction, from a file path or from in-memory text, and answers
 * XPath queries on it. Each query maps the prefix xmlns to a namespace URI, either passed per call
 * or stored at construction, so expressions name namespaced elements as xmlns:tag. Parse failures
 * are wrapped in HUtilException.
 */
package com.hb.hutil.xml;

import com.hb.hutil.core.HUtilException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.HashMap;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.XPath;
import org.dom4j.io.SAXReader;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.SAXException;

public class XmlUtil {
    Logger logger = LoggerFactory.getLogger(XmlUtil.class);
    Document document ;
    private String xmlns;
    private static String DEFAULT_ENCODING = "UTF-8";
    public XmlUtil(String filePath) throws HUtilException {
        SAXReader reader = createReader() ;
        try {
            // The string goes to the reader as a system ID, and xmlns stays null, so the
            // one-argument queries bind the prefix to null.
            document = reader.read(filePath);
        } catch (DocumentException e) {
            throw new HUtilException("xml util error",e);
        }
    }

    public XmlUtil(String xmlText, String charset,String xmlns) throws HUtilException {
        SAXReader reader = createReader() ;
        this.xmlns = xmlns;
        try {
            // The text is encoded with the named charset first; an unknown charset name throws
            // here and is wrapped like a parse error.
            document = reader.read(new ByteArrayInputStream(xmlText.getBytes(charset)));

        } catch (Exception e) {
            throw new HUtilException("xml util error",e);
        }
    }
    public XmlUtil(String filePath, String xmlns) throws HUtilException {

        SAXReader reader = createReader() ;
        try {
            document = reader.read(new File(filePath));
        } catch (DocumentException e) {
            throw new HUtilException("xml util error",e);
        }
        this.xmlns = xmlns;

    }

    // reader that does not resolve external entities or DTDs
    private SAXReader createReader() {
        SAXReader reader = new SAXReader();
        try {
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        } catch (SAXException e) {
            // A rejected feature skips any later setFeature calls, and the reader is still
            // returned with the parser's defaults for those.
            logger.warn("xml util could not disable external entities", e);
        }
        return reader;
    }

    public String getSingleElementText(String xpathString,String xmlns){
        XPath xpath = null;
        Element element;
        xpath = document.createXPath(xpathString);
        HashMap<String,String> xmlMap = new HashMap<String, String>();
        xmlMap.put("xmlns",xmlns);
        xpath.setNamespaceURIs(xmlMap);
        // selectSingleNode gives the first match or null; no match makes getTextTrim throw
        // NullPointerException, and a non-element match such as an attribute fails the cast.
        element = (Element) xpath.selectSingleNode(document);

        return element.getTextTrim();

    }
    /**
     * Same lookup as above, using the namespace URI stored by the constructor.
     */
    public String getSingleElementText(String xpathString){
        XPath xpath = null;
        Element element;
        xpath = document.createXPath(xpathString);
        HashMap<String,String> xmlMap = new HashMap<String, String>();
        xmlMap.put("xmlns",xmlns);
        xpath.setNamespaceURIs(xmlMap);
        element = (Element) xpath.selectSingleNode(document);
        return element.getTextTrim();

    }
    public int getElementsSize(String xpathString,String xmlns){
        XPath xpath = document.createXPath(xpathString);
        HashMap<String,String> xmlMap = new HashMap<String, String>();
        xmlMap.put("xmlns",xmlns);
        xpath.setNamespaceURIs(xmlMap);
        // Counts every matching node of any kind, returning 0 when nothing matches.
        return xpath.selectNodes(document).size();

    }
    public int getElementsSize(String xpathString){
        XPath xpath = document.createXPath(xpathString);
        HashMap<String,String> xmlMap = new HashMap<String, String>();
        xmlMap.put("xmlns",xmlns);
        xpath.setNamespaceURIs(xmlMap);
        return xpath.selectNodes(document).size();

    }
}
