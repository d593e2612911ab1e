/*
 * Base for SOAP request builders. The constructor creates an empty SAAJ message set to euc-kr
 * encoding, and subclasses supply the logger and produce the final bytes in buildSoapMessage.
 * Helpers add text child elements, format dates and Base64-encode passwords.
 */
package com.cyridex.mose.client;

import com.cyridex.mose.MoseUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;
import javax.xml.soap.SOAPMessage;

import org.apache.log4j.Logger;

public abstract class AbstractSoapMessage {
	protected abstract Logger getLogger();
	
	public AbstractSoapMessage() {
		try {
			MessageFactory msgFactory = MessageFactory.newInstance();
			soapMessage = msgFactory.createMessage();
			
			// euc-kr로 인코딩되도록 함.
			soapMessage.setProperty(SOAPMessage.CHARACTER_SET_ENCODING, "euc-kr");
		} catch(Exception e) {
			// If creating the message fails, only a log entry is made and soapMessage stays null.
			getLogger().error("AbstractSoapMessage()", e);
		}
	}
	
	public abstract byte[] buildSoapMessage(String userId, String password);
	
	/**
	 * SimpleDateFormat keeps internal state, which is why toDateString is synchronized; the output
	 * is 14 digits with no separators.
	 */
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");

	protected SOAPMessage soapMessage = null;

	/**
	 * A null value becomes an empty text node; the new child is returned so callers can nest
	 * further elements under it.
	 */
	public SOAPElement appendChild(SOAPFactory factory, SOAPElement baseElement, String key, String value) throws SOAPException {
		if(value == null) value = "";
		SOAPElement base = factory.createElement(key);
		base.addTextNode(value);
		baseElement.addChildElement(base);

		return base;
	}
	
	public static synchronized String toDateString(Date date) {
		if(date == null) return "";
		return dateFormat.format(date);
	}
	
	/**
	 * Plain Base64 via MoseUtils, reversible with decodePassword.
	 */
	protected String encript(String str) {
		return MoseUtils.encodePassword(str);
	}
}
