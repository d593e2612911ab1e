package com.cyridex.mose.client;

import com.cyridex.mose.Constants;

/**
 * 국내MMS 전송 응답.
 */
public class SubmitResponse {

	/**
	 * isSuccess compares this with Constants.MOSE_SUCCESS, so a null status counts as failure.
	 */
	private String status; // 메시지 처리 결과
	private String messageId; // 메시지 ID
	/**
	 * Non-null means the call failed, whatever status holds. A connection failure is also reported
	 * here, with code ERR_404.
	 */
	private SoapFault soapFault; // 서버 또는 전송 오류

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public SoapFault getSoapFault() {
		return soapFault;
	}

	public void setSoapFault(SoapFault soapFault) {
		this.soapFault = soapFault;
	}

	/**
	 * True only for a reply without a fault whose STATUS is Constants.MOSE_SUCCESS.
	 */
	public boolean isSuccess() {
		return soapFault == null && Constants.MOSE_SUCCESS.equals(status);
	}
}
