/*
 * Holds one message history entry (message ID, subject, request time and send time) as four
 * Strings with plain accessors. The times are kept as text, with no parsing or format check.
 */
package com.cyridex.mose.soap.message;

/**
 * 메시지 이력 정보.
 */
public class MessageHistoryDTO {

	private String messageId; // 메시지 ID
	private String subject; // 제목
	private String requestDate; // 요청 시간
	private String sendDate; // 전송 시간

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getRequestDate() {
		return requestDate;
	}

	public void setRequestDate(String requestDate) {
		this.requestDate = requestDate;
	}

	public String getSendDate() {
		return sendDate;
	}

	public void setSendDate(String sendDate) {
		this.sendDate = sendDate;
	}
}
