/*
 * Contract that every message type implements. getType returns one of the integer codes below, and
 * MoseMessageParser.parse takes the same codes as its second argument. The two build methods
 * return complete envelope strings.
 */
package com.cyridex.mose.soap.message;

/**
 * MoSE 메시지 인터페이스
 * 
 */
public interface IMoseMessage extends MoseMessageNames {
	public static final int MOSE_MSG_MMS_REQUEST			= 0;
	public static final int MOSE_MSG_ADDRESS_BOOK			= 1;
	
	public static final int MOSE_MSG_AUTH					= 2;
	public static final int MOSE_MSG_ADD_ADDR_GROUP			= 3;
	public static final int MOSE_MSG_UPDATE_ADDR_GROUP		= 4;
	public static final int MOSE_MSG_DELETE_ADDR_GROUP		= 5;
	public static final int MOSE_MSG_ADD_ADDR_ITEM			= 6;
	public static final int MOSE_MSG_UPDATE_ADDR_ITEM		= 7;
	public static final int MOSE_MSG_DELETE_ADDR_ITEM		= 8;
		
	public static final int MOSE_MSG_MONITOR_REQUEST		= 9;
	public static final int MOSE_MSG_HISTORY				= 10;
	
	public static final int MOSE_MSG_ADDR_GROUP_RESULT		= 11;
	public static final int MOSE_MSG_ADDR_ITEM_RESULT		= 12;

	
	public static final int MOSE_MSG_SOAP_FAULT				= 99;
	
	/**
	 * Same text that the address group and item responses write as their fixed STATUS value.
	 */
	public static final String STATUS_OK = "OK";
	
	public int getType();
	public String getMessageName();
	public String buildSoapEnvelope();
	public String buildResponseSoapEnvelope();
}
