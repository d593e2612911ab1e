package com.cyridex.mose;

import com.cyridex.mose.client.UserInfo;

/**
 * MMS 수신자. Recipient 태그의 PhoneNo, UserName 을 MmsMessage 가 UserInfo 에서 쓰는 그대로 담는다.
 */
public class MmsRecipient extends UserInfo {

	/**
	 * PhoneNo is stored through UserInfo's setPhoneNumber, so no separate field exists.
	 */
	public void setPhoneNo(String phoneNo) {
		setPhoneNumber(phoneNo);
	}
}
