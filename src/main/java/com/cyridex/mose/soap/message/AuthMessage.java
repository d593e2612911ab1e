/*
 * Login message holding a user id and password, which buildSoapBody writes as UserId and Password
 * elements inside an envelope named MoseAuth by default. equals treats two messages as equal only
 * when this one has both fields set and both match the other's. main builds an envelope, prints
 * it, parses it back with MoseMessageParser as an auth message and prints the result.
 */
package com.cyridex.mose.soap.message;

import java.io.StringReader;

public class AuthMessage extends AbstractMoseMessage {

	private String userId;
	private String password;
	
	public AuthMessage() {
		this("MoseAuth");
	}
	
	public AuthMessage(String messageName) {
		super(messageName);
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public int getType() {
		return IMoseMessage.MOSE_MSG_AUTH;
	}

	protected String buildSoapBody() {
		StringBuffer buffer = new StringBuffer ();
		
		buffer.append (this.buildTextElement("UserId", this.userId)).append(AuthMessage.ln);
		buffer.append (this.buildTextElement("Password", this.password)).append(AuthMessage.ln);
		
		return buffer.toString();
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object obj) {
		if (obj instanceof AuthMessage) {
			AuthMessage auth = (AuthMessage) obj;
			
			// If this message lacks either field the answer is false, even when obj is this same
			// object.
			if (userId != null && password != null) {
				if (userId.equals(auth.userId) && password.equals(auth.password)) return true;
				else return false;
			} else return false;
		} else return false;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		
		StringBuffer buffer = new StringBuffer ();
		
		buffer.append ("UserId").append (": ").append(this.userId).append(AuthMessage.ln);
		buffer.append ("Password").append (": ").append(this.password).append (AuthMessage.ln);
		
		return buffer.toString();
	}

	
	public static void main(String[] args) {
		AuthMessage message = new AuthMessage();
		
		message.setUserId("sampleuser");
		message.setPassword("dddddd");
		
		System.out.println(message.buildSoapEnvelope());
		
		// buildSoapEnvelope is called a second time instead of reusing the printed string; both
		// calls produce the same text while the fields are unchanged.
		StringReader reader = new StringReader(message.buildSoapEnvelope());
		
		MoseMessageParser parser = new MoseMessageParser();
		
		IMoseMessage msg = parser.parse(reader, IMoseMessage.MOSE_MSG_AUTH);
		
		System.out.println(msg.toString());

	}

}
