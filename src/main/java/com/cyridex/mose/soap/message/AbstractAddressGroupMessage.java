/*
 * Base for the address-group request messages. It keeps one AddressBookGroup whose owner MoseUser
 * carries the connection credentials, so the connection setters and the group setters all write
 * into that single object graph. buildSoapBody writes the credentials, passing the password
 * through MoseUtils.encodePassword, and then appends whatever the subclass's buildAddressGroupBody
 * returns. buildResponseSoapBody writes the group registration number and a fixed OK status, and
 * AbstractMoseMessage wraps either body in the envelope.
 */
package com.cyridex.mose.soap.message;

import com.cyridex.mose.MoseUser;
import com.cyridex.mose.MoseUtils;
import com.cyridex.mose.addressbook.AddressBookGroup;

import org.apache.log4j.Logger;

public abstract class AbstractAddressGroupMessage extends AbstractMoseMessage  {
	
	protected AddressBookGroup group;
	protected String status;
	
	/**
	 * Both constructors create the group and its owner up front, so every connection getter and
	 * setter can call group.getOwner() without a null check; the no-argument form leaves
	 * messageName null.
	 */
	public AbstractAddressGroupMessage() {
		this.group = new AddressBookGroup ();
		this.group.setOwner(new MoseUser());
	}
	
	public AbstractAddressGroupMessage(String messageName) {
		super (messageName);
		this.group = new AddressBookGroup ();
		this.group.setOwner(new MoseUser());
	}

	protected String getNameSpace() {
		return "http://www.cyridex.com/mose/addressbook/1.0";
	}
	
	protected String buildResponseSoapBody() {
		StringBuffer buffer = new StringBuffer ();
		
		buffer.append (this.buildTextElement("GroupRegNo", this.getGroupRegNo())).append(AbstractMoseMessage.ln);
		
		// The STATUS element is always the literal OK, whatever the status field holds.
		buffer.append (this.buildTextElement("STATUS", "OK")).append(AbstractMoseMessage.ln);
		
		return buffer.toString();
	}
	
	protected String buildSoapBody() {
		StringBuffer buffer = new StringBuffer ();
		
		buffer.append (this.buildTextElement("ConnectionId", this.getConnectionId())).append(AbstractMoseMessage.ln);
		buffer.append (this.buildTextElement("ConnectionPassword", MoseUtils.encodePassword(this.getConnectionPassword()))).append(AbstractMoseMessage.ln);		
		buffer.append(this.buildAddressGroupBody());
		
		return buffer.toString();
	}
	
	protected abstract String buildAddressGroupBody();

	/**
	 * Subclasses override this with their own IMoseMessage constant.
	 */
	public int getType() {
		return IMoseMessage.MOSE_MSG_MMS_REQUEST;
	}
	

	public void setGroupName(String groupName) {
		this.group.setGroupName(groupName);
	}

	public String getGroupName() {
		return this.group.getGroupName();
	}

	public void setGroupRegNo(String groupRegNo) {
		this.group.setGroupId(groupRegNo);
	}
	
	public String getGroupRegNo() {
		// A group with no id yet gives an empty string rather than null, so buildResponseSoapBody
		// and the delete body never pass a null value here.
		if (this.group.getGroupId() == null) return "";
		
		return this.group.getGroupId();
	}
	
	public void setConnectionId(String connectionId) {
		this.group.getOwner().setUserId(connectionId);
	}
	
	public String getConnectionId() {
		return this.group.getOwner().getUserId();
	}

	public void setConnectionPassword(String connectionPassword) {
		this.group.getOwner().setPassword(connectionPassword);
	}

	public String getConnectionPassword() {
		return this.group.getOwner().getPassword();
	}
	
	public AddressBookGroup getAddressBookGroup() {
		return this.group;
	}
	
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
	
	/**
	 * Upper-case alias that reads and writes the same status field as getStatus and setStatus.
	 */
	public void setSTATUS(String status) {
		this.setStatus(status);
	}
	
	public String getSTATUS() {
		return this.getStatus();
	}
	
	private static Logger log = Logger.getLogger(AbstractAddressGroupMessage.class);
}
