/*
 * Builds the address-group update request. It carries the update-group message name and type code
 * and supplies the body elements GroupRegNo then GroupName, each ending in CRLF.
 */
package com.cyridex.mose.soap.message;

/**
 * 주소록그룹 수정 클래스
 * 
 * <UpdateAddrGroupReq>
 *     <SenderId>sampleuser</SenderId>					//Required
 *     <SenderPassword>****</SenderPassword>			//Required
 *     <GroupRegNo>0001810586</GroupRegNo>				//Required
 *     <GroupName>인사1과부서장</GroupName>				//Required
 * </UpdateAddrGroupReq>
 */
public class UpdateAddrGroupMessage extends AbstractAddressGroupMessage {

	public UpdateAddrGroupMessage() {
		this(MoseMessageNames.MSG_NAME_UPDATE_ADDR_GROUP);
	}
	
	public UpdateAddrGroupMessage(String msgName) {
		super(msgName);
	}

	/*
	 * MOSE Message type
	 * @see com.cyridex.mose.soap.message.IMoseMessage
	 */
	@Override
	public int getType() {
		// Equals the createMoseMessage case that makes the parser build this class for that type
		// code.
		return IMoseMessage.MOSE_MSG_UPDATE_ADDR_GROUP;
	}


	@Override
	protected String buildAddressGroupBody() {
		StringBuffer sb = new StringBuffer();
		// GroupRegNo is written before GroupName, matching the order in the class's sample
		// request.
		sb.append(buildTextElement(MoseMessageNames.TAG_ADDR_GROUP_REG_NO, getGroupRegNo())).append("\r\n");
		sb.append(buildTextElement(MoseMessageNames.TAG_GROUP_NAME, getGroupName())).append("\r\n");
		return sb.toString();
	}
	

}
