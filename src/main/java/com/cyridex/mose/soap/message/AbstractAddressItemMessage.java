/*
 * Base for the address-item request messages. Credentials live in a separate MoseUser
 * (connectionInfo) and the entry's fields in one AddressBookItem, and every property setter and
 * getter just forwards to one of these two objects. buildSoapBody writes ConnectionId and the
 * encoded ConnectionPassword, then appends the subclass's buildAddressItemBody, so a subclass only
 * decides which item fields go on the wire. buildResponseSoapBody returns the item registration
 * number and a fixed OK status, and AbstractMoseMessage wraps either body in the envelope under
 * the address book namespace.
 */
package com.cyridex.mose.soap.message;

import com.cyridex.mose.MoseUser;
import com.cyridex.mose.MoseUtils;
import com.cyridex.mose.addressbook.AddressBookItem;

public abstract class AbstractAddressItemMessage extends AbstractMoseMessage {
	/**
	 * Holds only the user id and password used for the connection. It is kept apart from item,
	 * unlike the group message, where the owner is nested inside the group.
	 */
	protected MoseUser connectionInfo;
	protected AddressBookItem item;
	protected String status;
	
	/**
	 * Both holders are created eagerly so every forwarding accessor can dereference them; the
	 * no-argument constructor leaves messageName null until setMessageName is called.
	 */
	public AbstractAddressItemMessage() {
		this.connectionInfo = new MoseUser();
		this.item = new AddressBookItem();
	}
	
	public AbstractAddressItemMessage(String messageName) {
		super (messageName);
		this.connectionInfo = new MoseUser();
		this.item = new AddressBookItem ();
	}
	
	protected String buildResponseSoapBody() {
		StringBuffer buffer = new StringBuffer ();
		
		buffer.append (this.buildTextElement("ItemRegNo", this.getItemRegNo())).append(AbstractMoseMessage.ln);
		
		buffer.append (this.buildTextElement("STATUS", "OK")).append(AbstractMoseMessage.ln);
		
		return buffer.toString();
	}
	
	protected String buildSoapBody() {
		StringBuffer buffer = new StringBuffer ();
		
		buffer.append (this.buildTextElement("ConnectionId", this.getConnectionId())).append(AbstractMoseMessage.ln);
		// The password is encoded only at build time, so connectionInfo keeps the value exactly as
		// it was set.
		buffer.append (this.buildTextElement("ConnectionPassword", MoseUtils.encodePassword(this.getConnectionPassword()))).append(AbstractMoseMessage.ln);
		buffer.append(this.buildAddressItemBody());
		
		return buffer.toString();
	}
	
	protected abstract String buildAddressItemBody();

	protected String getNameSpace() {
		return "http://www.cyridex.com/mose/addressbook/1.0";
	}


	public void setConnectionId(String connectionId) {
		this.connectionInfo.setUserId(connectionId);
	}
	
	public String getConnectionId() {
		return this.connectionInfo.getUserId();
	}
	
	public void setConnectionPassword(String connectionPassword) {
		this.connectionInfo.setPassword(connectionPassword);
	}
	
	public String getConnectionPassword() {
		return this.connectionInfo.getPassword();
	}

	public void setItemRegNo(String itemRegNo) {
		this.item.setItemRegNo(itemRegNo);
	}
	
	public String getItemRegNo() {
		// Null becomes an empty string here, so a freshly created item yields an empty ItemRegNo
		// value in the response or delete body.
		if (this.item.getItemRegNo() == null) return "";
		
		return this.item.getItemRegNo();
	}

	public void setUserName(String userName) {
		this.item.setUserName(userName);
	}
	
	public String getUserName() {
		return this.item.getUserName();
	}
	
	public void setMobileNo(String mobileNo) {
		this.item.setMobileNo(mobileNo);
	}
	
	public String getMobileNo() {
		return this.item.getMobileNo();
	}
	
	public void setEmail(String email) {
		this.item.setEmail(email);
	}
	
	public String getEmail() {
		return this.item.getEmail();
	}

	/**
	 * The GroupRegNo property maps to the item's groupId; unlike getItemRegNo, the getter below
	 * passes a null through unchanged.
	 */
	public void setGroupRegNo(String groupId) {
		this.item.setGroupId(groupId);
	}

	public String getGroupRegNo() {
		return this.item.getGroupId();
	}
	
	
	public void setOrganization(String organization) {
		this.item.setOrganization(organization);
	}
	
	public String getOrganization() {
		return this.item.getOrganization();
	}

	public void setDepartment(String department) {
		this.item.setDepartment(department);
	}
	
	public String getDepartment() {
		return this.item.getDepartment();
	}

	public void setPosition(String position) {
		this.item.setPosition(position);
	}
	public String getPosition() {
		return this.item.getPosition();
	}

	public void setHomeTelNo(String homeTelNo) {
		this.item.setHomeTelNo(homeTelNo);
	}
	public String getHomeTelNo() {
		return this.item.getHomeTelNo();
	}
	
	public void setOfficeTelNo(String officeTelNo) {
		this.item.setOfficeTelNo(officeTelNo);
	}
	
	public String getOfficeTelNo() {
		return this.item.getOfficeTelNo();
	}

	
	public void setExtension(String extension) {
		this.item.setExtension(extension);
	}
	public String getExtension() {
		return this.item.getExtension();
	}

	public void setFaxNo(String faxNo) {
		this.item.setFaxNo(faxNo);
	}
	public String getFaxNo() {
		return this.item.getFaxNo();
	}
	
	public void setHomeAddress(String homeAddress) {
		this.item.setHomeAddress(homeAddress);
	}
	public String getHomeAddress() {
		return this.item.getHomeAddress();
	}

	public void setHomeZipcode(String homeZipcode) {
		this.item.setHomeZipcode(homeZipcode);
	}
	public String getHomeZipcode() {
		return this.item.getHomeZipcode();
	}

	public void setOfficeAddress(String officeAddress) {
		this.item.setOfficeAddress(officeAddress);
	}
	public String getOfficeAddress() {
		return this.item.getOfficeAddress();
	}

	public void setOfficeZipcode(String officeZipcode) {
		this.item.setOfficeZipcode(officeZipcode);
	}
	
	public String getOfficeZipcode() {
		return this.item.getOfficeZipcode();
	}
	/**
	 * Returns the live item, so changes made through it show up in the next built body.
	 */
	public AddressBookItem getAddressBookItem() {
		return this.item;
	}
	
	/**
	 * Returns the live credentials object, not a copy.
	 */
	public MoseUser getConnectionInfo() {
		return this.connectionInfo;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
	
	/**
	 * Upper-case alias of getStatus over the same field; buildResponseSoapBody ignores this field
	 * and always writes OK.
	 */
	public String getSTATUS() {
		return this.getStatus();
	}
	
	public void setSTATUS(String status) {
		this.setStatus(status);
	}
}
