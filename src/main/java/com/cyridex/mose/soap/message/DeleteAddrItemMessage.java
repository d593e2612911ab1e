/*
 * Request to delete an address entry: after the inherited credentials it sends only ItemRegNo,
 * written as an empty value when no number was set.
 */
package com.cyridex.mose.soap.message;

public class DeleteAddrItemMessage extends AbstractAddressItemMessage {

	
	public DeleteAddrItemMessage() {
		this("DeleteAddrItem");
	}
	
	public DeleteAddrItemMessage(String messageName) {
		super (messageName);
	}

	public int getType() {
		return IMoseMessage.MOSE_MSG_DELETE_ADDR_ITEM;
	}

	protected String buildAddressItemBody() {
		StringBuffer buffer = new StringBuffer ();
		
		buffer.append(this.buildTextElement("ItemRegNo", this.getItemRegNo())).append (DeleteAddrItemMessage.ln);
		
		return buffer.toString();
	}

}
