package com.cyridex.mose.client;

/**
 * 메시지 상태 정보.
 */
public class MessageStatus {

	private String messageId; // 메시지 ID
	/**
	 * Overall result, kept beside a separate result per mobile carrier below.
	 */
	private String status; // 메시지 처리 결과
	private String sktStatus; // SKT 메시지 처리 결과
	private String ktfStatus; // KTF 메시지 처리 결과
	private String lgtStatus; // LG텔레콤 메시지 처리 결과
	private String phoneNo; // 메시지를 받은 이동전화번호
	private String telco; // 메시지를 받은 사업자
	private String recipient; // 메시지를 받은 사용자의 이름 또는 그룹명
	/**
	 * Kept as a string, so any date format comes from the sender unchanged.
	 */
	private String forwardDate; // 모뎀 전달 시간
	private String deliveryDate; // 단말 도착 시간

	public String getDeliveryDate() {
		return deliveryDate;
	}

	public void setDeliveryDate(String deliveryDate) {
		this.deliveryDate = deliveryDate;
	}

	public String getForwardDate() {
		return forwardDate;
	}

	public void setForwardDate(String forwardDate) {
		this.forwardDate = forwardDate;
	}

	public String getKtfStatus() {
		return ktfStatus;
	}

	public void setKtfStatus(String ktfStatus) {
		this.ktfStatus = ktfStatus;
	}

	public String getLgtStatus() {
		return lgtStatus;
	}

	public void setLgtStatus(String lgtStatus) {
		this.lgtStatus = lgtStatus;
	}

	public String getPhoneNo() {
		return phoneNo;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public String getRecipient() {
		return recipient;
	}

	public void setRecipient(String recipient) {
		this.recipient = recipient;
	}

	public String getSktStatus() {
		return sktStatus;
	}

	public void setSktStatus(String sktStatus) {
		this.sktStatus = sktStatus;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTelco() {
		return telco;
	}

	public void setTelco(String telco) {
		this.telco = telco;
	}

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}
}
