/*
 * Reads the MmsMessageList part of a delivery-status SOAP response with a SAX parse and turns each
 * MmsMessage element into a MessageStatus. startElement opens a fresh MessageStatus for each
 * MmsMessage and a fresh text buffer for every field element. characters fills that buffer.
 * endElement copies the trimmed text into the matching setter or, at the closing MmsMessage, adds
 * the finished object to msgList. msgStatus and sb are shared between the callbacks, so field
 * elements are expected inside an MmsMessage; parse drives the callbacks and converts msgList to
 * an array.
 */
package com.cyridex.mose.client;

import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.log4j.Logger;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 국내MMS 전송결과 조회 응답 SOAP message의 TAG_MMS_MESSAGE_LIST
 * 부분을 parsing하기 위한 class
 *
 * @see    MessageStatus
 *
 */
public class MessageStatusParser extends DefaultHandler implements SoapNames
{
    private static Logger log =
        Logger.getLogger(MessageStatusParser.class);

    /**
     * MessageStatus objects in document order; an object is appended at each closing MmsMessage
     * and nothing is ever removed.
     */
    private List msgList;
    /**
     * The MessageStatus whose fields are being set now; it is replaced at each opening MmsMessage,
     * so the previous one survives only through msgList.
     */
    private MessageStatus msgStatus;
    private StringBuffer sb;

    public MessageStatusParser()
    {
        this.msgList = new ArrayList();
        this.sb = new StringBuffer();
    }

    /**
     * 국내MMS 전송결과 조회 응답 SOAP message의 TAG_MMS_MESSAGE_LIST
     * 부분을 parsing하여 MessageStatus 배열로 return하는 method
     *
     * @param    reader is a Reader containing stream of SOAP message
     */
    public MessageStatus[] parse(Reader reader)
    {
        try {
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // Namespace awareness makes SAX report localName without any prefix, and every tag
            // comparison in startElement and endElement matches against localName.
            spf.setNamespaceAware(true);
            // SOAP messages carry no DTD; refuse one to keep external entities out
            spf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            SAXParser parser = spf.newSAXParser();

            // This object is the content handler, so the callbacks below run during this call and
            // fill msgList.
            parser.parse(new InputSource(reader), this);

            return (MessageStatus[])
                msgList.toArray(new MessageStatus[msgList.size()]);
        } catch (Exception ex) {
            // Any failure is only logged, and parse then returns null instead of a partial array;
            // this includes malformed XML and a parser that does not recognise the doctype
            // feature.
            log.error("parse(Reader)", ex);
        }
        return null;
    }

    public void characters(char[] ch, int start, int length)
        throws SAXException
    {
        if (sb != null) sb.append(ch, start, length);
    }

    public void endElement(String uri, String localName, String qName)
        throws SAXException
    {
        // Trimming drops surrounding indentation and line breaks, so <Telco> abc </Telco> stores
        // "abc".
        String value = (sb == null ? "" : sb.toString().trim());
        if (TAG_MMS_MESSAGE.equals(localName)) {
            msgList.add(msgStatus);
        } else if (TAG_STATUS.equals(localName)) {
            msgStatus.setStatus(value);
        } else if (TAG_SKT_STATUS.equals(localName)) {
            msgStatus.setSktStatus(value);
        } else if (TAG_KTF_STATUS.equals(localName)) {
            msgStatus.setKtfStatus(value);
        } else if (TAG_LGT_STATUS.equals(localName)) {
            msgStatus.setLgtStatus(value);
        } else if (TAG_PHONE_NO.equals(localName)) {
            msgStatus.setPhoneNo(value);
        } else if (TAG_RECIPIENT.equals(localName)) {
            msgStatus.setRecipient(value);
        } else if (TAG_TELCO.equals(localName)) {
            msgStatus.setTelco(value);
        } else if (TAG_FORWARD_DATE.equals(localName)) {
            msgStatus.setForwardDate(value);
        } else if (TAG_DELIVERY_DATE.equals(localName)) {
            msgStatus.setDeliveryDate(value);
        } else if (TAG_MSG_ID.equals(localName)) {
            msgStatus.setMessageId(value);
        }
    }

    public void startElement(String uri, String localName, String qName,
        Attributes attributes)
        throws SAXException
    {
        // Only elements other than the list wrapper and MmsMessage get a new buffer, so at a
        // field's end sb holds just the text read since that field opened.
        if (TAG_MMS_MESSAGE_LIST.equals(localName)) {
            // list wrapper: nothing to collect
        } else if (TAG_MMS_MESSAGE.equals(localName)) {
            msgStatus = new MessageStatus();
        } else {
            sb = new StringBuffer();
        }
    }
}
