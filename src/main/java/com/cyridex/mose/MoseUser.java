/*
 * Holds the user ID and password of a MoSE connection as two plain String fields, with no checks
 * on set or get.
 */
package com.cyridex.mose;

/**
 * MoSE 사용자(접속) 정보.
 */
public class MoseUser {

	private String userId; // 사용자(접속) ID
	private String password; // 비밀번호

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
