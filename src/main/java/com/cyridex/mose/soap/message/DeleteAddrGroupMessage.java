/*
 * Request to delete an address group: after the inherited credentials it sends only GroupRegNo,
 * which is empty rather than null when no id was set.
 */
package com.cyridex.mose.soap.message;

public class DeleteAddrGroupMessage extends AbstractAddressGroupMessage {
	

	public DeleteAddrGroupMessage() {
		this("DeleteAddrGroup");
	}
	
	public DeleteAddrGroupMessage(String messageName) {
		super (messageName);
	}

	public int getType() {
		return IMoseMessage.MOSE_MSG_DELETE_ADDR_GROUP;
	}
	
	protected String buildAddressGroupBody() {
		StringBuffer buffer = new StringBuffer ();
		
		buffer.append(this.buildTextElement("GroupRegNo", this.getGroupRegNo())).append(DeleteAddrGroupMessage.ln);
		
		return buffer.toString();
	}
}
