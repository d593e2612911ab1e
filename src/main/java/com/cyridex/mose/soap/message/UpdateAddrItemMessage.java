/*
 * Builds the address-item update request. It supplies four body elements in a fixed order,
 * ItemRegNo, UserName, MobileNo and GroupRegNo, each followed by CRLF, under the update-item
 * message name and type code.
 */
package com.cyridex.mose.soap.message;

/**
 * 주소록아이템 수정 클래스
 * 
 * <UpdateAddrItemReq>
 *     <SenderId>sampleuser</SenderId>					//Required
 *     <SenderPassword>****</SenderPassword>			//Required
 *     <ItemRegNo>0002902683</ItemRegNo>				//Required
 *     <UserName>홍길동</UserName>						//Required
 *     <MobileNo>010-0000-0000</MobileNo>				//Required
 *     <GroupRegNo>0001810483</GroupRegNo>				//Required
 * </UpdateAddrItemReq>
 */
public class UpdateAddrItemMessage extends AbstractAddressItemMessage {


	public UpdateAddrItemMessage() {
		this(MoseMessageNames.MSG_NAME_UPDATE_ADDR_ITEM);
	}
	
	public UpdateAddrItemMessage(String msgName) {
		super(msgName);
	}

	/*
	 * MOSE Message type
	 * @see com.cyridex.mose.soap.message.IMoseMessage
	 */
	@Override
	public int getType() {
		// Equals the createMoseMessage case that makes the parser build this class for this type
		// code.
		return IMoseMessage.MOSE_MSG_UPDATE_ADDR_ITEM;
	}
	
	@Override
	protected String buildAddressItemBody() {
		StringBuffer sb = new StringBuffer();
		// The item number comes first, and the group number, which uses the same GroupRegNo tag as
		// the group messages, comes last.
		sb.append(buildTextElement(MoseMessageNames.TAG_ADDR_ITEM_REG_NO, getItemRegNo())).append("\r\n");
		sb.append(buildTextElement(MoseMessageNames.TAG_USER_NAME, getUserName())).append("\r\n");
		sb.append(buildTextElement(MoseMessageNames.TAG_MOBILE_NO, getMobileNo())).append("\r\n");
		sb.append(buildTextElement(MoseMessageNames.TAG_ADDR_GROUP_REG_NO, getGroupRegNo())).append("\r\n");
		return sb.toString();
	}

}
