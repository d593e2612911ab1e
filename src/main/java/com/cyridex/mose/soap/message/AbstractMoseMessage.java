/*
 * Root of the message hierarchy: it turns a body string into a complete SOAP envelope.
 * buildSoapEnvelope and buildResponseSoapEnvelope differ only in which hook supplies the body,
 * buildSoapBody or buildResponseSoapBody; both hooks are empty here and overridden by subclasses.
 * The payload element is named after messageName and carries a mose prefix bound to
 * getNameSpace(), which subclasses may also override. The tag and text-element helpers just
 * delegate to MoseUtils.
 */
package com.cyridex.mose.soap.message;

import com.cyridex.mose.MoseUtils;

import java.util.Map;

/**
 * MoSE 메시지 추상 클래스
 * 
 */
public abstract class AbstractMoseMessage implements IMoseMessage {

	/**
	 * CRLF line separator appended after elements in this class and its subclasses.
	 */
	protected static final String ln = "\r\n";
	protected String messageName;
	
	public String getMessageName() {
		return this.messageName;
	}
	
	public void setMessageName (String messageName) {
		this.messageName = messageName;
	}

	public AbstractMoseMessage() {
		
	}
	
	public AbstractMoseMessage(String messageName) {
		this.messageName = messageName;
	}
	
	public String buildSoapEnvelope() {
		return this.buildSoapEnvelope(this.buildSoapBody());
	}
	
	public String buildResponseSoapEnvelope() {
		return this.buildSoapEnvelope(this.buildResponseSoapBody());
	}
	
	protected String getNameSpace() {
		return "http://www.cyridex.com/mose/1.0";
	}
	
	private String buildSoapEnvelope(String soapBody) {
		StringBuffer buffer = new StringBuffer ();
		
		// The declaration announces euc-kr, but the returned String carries no encoding of its
		// own, so the bytes sent must be produced with that charset to agree with it.
		buffer.append ("<?xml version=\"1.0\" encoding=\"euc-kr\"?>").append (AbstractMoseMessage.ln);
		buffer.append ("<env:Envelope " + "xmlns:env=\"http://schemas.xmlsoap.org/soap/envelope/\">").append (AbstractMoseMessage.ln);
		
		buffer.append ("<env:Header>").append (AbstractMoseMessage.ln);
		buffer.append ("</env:Header>").append (AbstractMoseMessage.ln);
		
		buffer.append ("<env:Body>").append (AbstractMoseMessage.ln);
		
		// With messageName AddAddrGroup, the wrapper is <mose:AddAddrGroup xmlns:mose="...">
		// followed by the body and the matching end tag; a null messageName is appended as the
		// text null.
		buffer.append ("<").append("mose").append(":").append(this.getMessageName())
			.append (" xmlns:").append("mose").append("=\"").append(this.getNameSpace()).append("\">").append(AbstractMoseMessage.ln);
		
		buffer.append (soapBody);
		
		buffer.append("</").append("mose").append(":").append(this.getMessageName()).append(">").append (AbstractMoseMessage.ln);
		
		buffer.append ("</env:Body>").append(AbstractMoseMessage.ln);
		buffer.append ("</env:Envelope>").append(AbstractMoseMessage.ln);
		
		return buffer.toString();
	}
	
	
	protected String buildSoapBody() {
		return "";
	}
	
	protected String buildResponseSoapBody() {
		return "";
	}

	protected String getStartTag(String tag) {
		return MoseUtils.buildStartTag(tag);
	}
	
	protected String getStartTag(String tag, Map attr) {
		return MoseUtils.buildStartTag(tag, attr);
	}
	
	protected String getEndTag(String tag) {
		return MoseUtils.buildEndTag(tag);
	}

	
	protected String buildTextElement(String name, String value) {
		return MoseUtils.buildTextElement(name, value);
		
	}
	
	/**
	 * The cdata flag is passed through to MoseUtils; address book fields with free text set it
	 * to true.
	 */
	protected String buildTextElement(String name, String value, boolean cdata) {
		return MoseUtils.buildTextElement(name, value, cdata);
	}
}
