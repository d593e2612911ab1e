/*
 * Request to add an address entry. After the inherited credentials it sends only UserName,
 * MobileNo and GroupRegNo, so the other item fields set on the message are not written into the
 * request.
 */
package com.cyridex.mose.soap.message;

public class AddAddrItemMessage extends AbstractAddressItemMessage {

	public AddAddrItemMessage() {
		this("AddAddrItem");
	}
	
	public AddAddrItemMessage(String messageName) {
		super(messageName);
	}

	public int getType() {
		return IMoseMessage.MOSE_MSG_ADD_ADDR_ITEM;
	}

	protected String buildAddressItemBody() {
		StringBuffer buffer = new StringBuffer ();
		
		buffer.append(this.buildTextElement("UserName", this.getUserName())).append (AddAddrItemMessage.ln);
		buffer.append(this.buildTextElement("MobileNo", this.getMobileNo())).append (AddAddrItemMessage.ln);
		
		buffer.append(this.buildTextElement("GroupRegNo", this.getGroupRegNo())).append (AddAddrItemMessage.ln);
		
		return buffer.toString();
	}

}
