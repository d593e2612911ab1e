/*
 * Message history exchange: it stores connection credentials and a start and end date, and
 * collects MessageHistoryDTO records for the reply. Only buildResponseSoapBody is overridden, so
 * the request envelope from buildSoapEnvelope carries just the empty MoseHistory wrapper. The
 * response lists one Message element for each record, with its id, subject, request date and send
 * date.
 */
package com.cyridex.mose.soap.message;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HistoryMessage extends AbstractMoseMessage {

	private String connectionId;
	private String connectionPassword;
	private String startDate;
	private String endDate;
	/**
	 * Raw list whose elements must be MessageHistoryDTO; any other type fails with
	 * ClassCastException when the response is built.
	 */
	private List msgHistory;
	
	public HistoryMessage() {
		this("MoseHistory");
	}
	
	public HistoryMessage(String messageName) {
		super (messageName);
		this.msgHistory = new ArrayList ();
	}
	
	public int getType() {
		return IMoseMessage.MOSE_MSG_HISTORY;
	}
	
	public String getConnectionId() {
		return this.connectionId;
	}

	public void setConnectionId(String connectionId) {
		this.connectionId = connectionId;
	}

	public String getConnectionPassword() {
		return this.connectionPassword;
	}

	public void setConnectionPassword(String connectionPassword) {
		this.connectionPassword = connectionPassword;
	}

	public String getEndDate() {
		return this.endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getStartDate() {
		return this.startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	
	public void addHistory(MessageHistoryDTO msgHistory) {
		this.msgHistory.add(msgHistory);
	}
	
	/**
	 * Copies the references from msgHistories in order; a null list throws NullPointerException.
	 */
	public void addHistories(List msgHistories) {
		this.msgHistory.addAll(msgHistories);
	}

	protected String buildResponseSoapBody() {

		StringBuffer buffer = new StringBuffer ();
		
		
		Iterator iterator = this.msgHistory.iterator();
		
		// Records are written in insertion order; an empty list gives an empty body inside the
		// wrapper.
		while (iterator.hasNext()) {
			MessageHistoryDTO message = (MessageHistoryDTO) iterator.next();
		
			buffer.append (this.getStartTag("Message")).append(HistoryMessage.ln);
			buffer.append (this.buildTextElement("MSG_ID", message.getMessageId())).append(HistoryMessage.ln);
			buffer.append (this.buildTextElement("Subject", message.getSubject())).append(HistoryMessage.ln);
			
			buffer.append (this.buildTextElement("RequestDate", message.getRequestDate())).append(HistoryMessage.ln);
			buffer.append (this.buildTextElement("SendDate", message.getSendDate())).append(HistoryMessage.ln);
			buffer.append (this.getEndTag("Message")).append(HistoryMessage.ln);
		}
		
		return buffer.toString();
	}
}
