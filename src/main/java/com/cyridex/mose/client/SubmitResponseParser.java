/*
 * Parses the SOAP reply to an MMS submission with SAX into one SubmitResponse. startDocument
 * creates the response. startElement opens a new text buffer for every element and a SoapFault
 * when Fault begins, characters fills the buffer, and endElement stores the trimmed text into the
 * response or the fault. A Fault's code, string and actor are set on the same SoapFault that is
 * attached to the response when Fault closes, so fault children must follow an opening Fault.
 */
package com.cyridex.mose.client;

import java.io.Reader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.log4j.Logger;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 국내MMS 전송 응답 SOAP message를 parsing하기 위한 class
 *
 */
public class SubmitResponseParser extends DefaultHandler implements SoapNames
{
    private static Logger log =
        Logger.getLogger(SubmitResponseParser.class);

    private SubmitResponse res;
    private StringBuffer sb;
    private SoapFault soapFault;

    public SubmitResponseParser()
    {
    }

    /**
     * 국내MMS 전송 응답 SOAP message를 parsing하여 SubmitResponse class
     * 인스턴스를 return
     *
     * @param    reader is a Reader containing stream data
     */
    public SubmitResponse parse(Reader reader)
    {
        try {
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // localName is only reliable with namespace awareness, and every comparison in
            // startElement and endElement uses it.
            spf.setNamespaceAware(true);
            // SOAP messages carry no DTD; refuse one to keep external entities out
            spf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            SAXParser parser = spf.newSAXParser();

            parser.parse(new InputSource(reader), this);

            // A reply that lacks STATUS or MSG_ID still returns a response; those setters are
            // simply never called.
            return res;
        } catch (Exception ex) {
            log.error("parse(Reader)", ex);
        }
        return null;
    }

    public void characters(char[] ch, int start, int length)
        throws SAXException
    {
        if (sb != null) sb.append(ch, start, length);
    }

    public void error(SAXParseException e)
        throws SAXException
    {
        // error and warning only log and return, so problems the parser reports as recoverable do
        // not stop the parse.
        log.error("error()", e);
    }

    public void fatalError(SAXParseException e)
        throws SAXException
    {
        log.error("fatalError()", e);
    }

    public void startDocument()
        throws SAXException
    {
        res = new SubmitResponse();
    }

    public void startElement(String uri, String localName, String qName,
        Attributes attributes)
        throws SAXException
    {
        if (TAG_SOAP_FAULT.equals(localName)) {
            soapFault = new SoapFault();
        }
        // The buffer resets at every element start, so at an element's end it holds only the text
        // since the latest opening tag; for a parent such as Fault, that is the text after its
        // last child opened.
        sb = new StringBuffer();
    }

    public void endElement(String uri, String localName, String qName)
        throws SAXException
    {
        String value = (sb == null ? "" : sb.toString().trim());
        if (TAG_SOAP_FAULT.equals(localName)) {
            res.setSoapFault(soapFault);
        } else if (TAG_FAULT_CODE.equals(localName)) {
            soapFault.setFaultCode(value);
        } else if (TAG_FAULT_STRING.equals(localName)) {
            soapFault.setFaultString(value);
        } else if (TAG_FAULT_ACTOR.equals(localName)) {
            soapFault.setFaultActor(value);
        } else if (TAG_STATUS.equals(localName)) {
            res.setStatus(value);
        } else if (TAG_MSG_ID.equals(localName)) {
            res.setMessageId(value);
        }
    }

    public void warning(SAXParseException e)
        throws SAXException
    {
        log.error("warning()", e);
    }

}
