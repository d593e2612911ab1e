/*
 * Request to create an address group: the shared credentials are followed by a single GroupName
 * element, and getType reports the add-group code.
 */
package com.cyridex.mose.soap.message;

public class AddAddrGroupMessage extends AbstractAddressGroupMessage {


	public AddAddrGroupMessage() {
		this("AddAddrGroup");
	}
	
	public AddAddrGroupMessage(String messageName) {
		super (messageName);
	}
	

	public int getType() {
		return IMoseMessage.MOSE_MSG_ADD_ADDR_GROUP;
	}

	protected String buildAddressGroupBody() {
		StringBuffer buffer = new StringBuffer ();
		
		buffer.append(this.buildTextElement("GroupName", this.getGroupName())).append(AddAddrGroupMessage.ln);
		
		return buffer.toString();
	}

}
