/*
 * Holds the XML element and attribute names shared by the SOAP message classes and the response
 * parser. The parser is namespace-aware and compares each element's local name against these
 * values, so a prefix such as SOAP: on Envelope or Fault does not affect the match. On that match
 * it decides whether to skip a wrapper element, push a new object, pop an object into its parent
 * via add + name, or pass trimmed text to set + name. Request builders pass the same names to
 * buildTextElement when writing body elements.
 */
package com.cyridex.mose.soap.message;

/**
 * Mose SOAP Message List.
 */
public interface MoseMessageNames {
	
	/**
	 * When the parser starts these three wrappers it sets its text buffer to null, so their text
	 * is not collected, and it does nothing when they end.
	 */
	public static final String		TAG_ENVELOPE				= "Envelope";
	public static final String		TAG_HEADER					= "Header";
	public static final String		TAG_BODY					= "Body";

	
	/*
	 * Operation Message Name 
	 */
	public static final String 		MSG_NAME_ADDRESS_BOOK 		= "AddressBook";		// AddressBookMessage
	/**
	 * Each operation name is compared with the current message's getMessageName(); on a match the
	 * parser pushes that message so the child elements after it are set on it.
	 */
	public static final String 		MSG_NAME_MOSE_AUTH			= "MoseAuth";			// AuthMessage
	public static final String 		MSG_NAME_MOSE_SUBMIT		= "MoseSubmit";
	public static final String 		MSG_NAME_MONITOR_REQUEST	= "MoseMonitorRequest";
	public static final String 		MSG_NAME_MOSE_HISTORY		= "MoseHistory";		// HistoryMessage
	
	// Address
	public static final String 		MSG_NAME_ADD_ADDR_GROUP		= "AddAddrGroup";		// AddAddrGroupMessage
	public static final String 		MSG_NAME_UPDATE_ADDR_GROUP	= "UpdateAddrGroup";	// UpdateAddrGroupMessage
	public static final String 		MSG_NAME_DELETE_ADDR_GROUP	= "DeleteAddrGroup";	// DeleteAddrGroupMessage
	public static final String 		MSG_NAME_ADD_ADDR_ITEM		= "AddAddrItem";		// AddAddrItemMessage
	public static final String 		MSG_NAME_UPDATE_ADDR_ITEM	= "UpdateAddrItem";		// UpdateAddrItemMessage
	public static final String 		MSG_NAME_DELETE_ADDR_ITEM	= "DeleteAddrItem";		// DeleteAddrItemMessage

	/**
	 * A Fault element makes the parser build a SoapFaultMessage, which parse() then returns in
	 * place of the expected message.
	 */
	public static final String 		MSG_NAME_FAULT				= "Fault";				// SoapFaultMessage
	
	
	/*
	 * Body Tag Name
	 */
	public static final String 		TAG_SENDER_ID				= "SenderId";
	/**
	 * Leaf names become setter names, for example SenderId maps to setSenderId on the object at
	 * the top of the parser's stack.
	 */
	public static final String 		TAG_SENDER_PASSWORD			= "SenderPassword";
	public static final String 		TAG_CALLBACK				= "Callback";
	public static final String 		TAG_PHONE_NO				= "PhoneNo";
	/**
	 * RecipientList is only a container: the parser clears its buffer and neither pushes nor pops
	 * for it.
	 */
	public static final String 		TAG_RECIPIENT_LIST			= "RecipientList";
	/**
	 * Recipient, Group and Item each push a new object; at the end tag that object is popped and
	 * passed to addRecipient, addGroup or addItem on its parent.
	 */
	public static final String 		TAG_RECIPIENT				= "Recipient";
	public static final String 		TAG_SUBJECT					= "Subject";
	public static final String 		TAG_SENDING_DATE			= "SendingDate";
	public static final String 		TAG_GROUP					= "Group";
	public static final String 		TAG_ITEM					= "Item";

	public static final String 		TAG_USER_NAME				= "UserName";
	public static final String 		TAG_USER_ID					= "UserId";
	public static final String 		TAG_PASSWORD				= "Password";
	public static final String 		TAG_MOBILE_NO				= "MobileNo";
	public static final String 		TAG_EMAIL					= "Email";
	public static final String 		TAG_ORGANIZATION			= "Organization";
	public static final String 		TAG_DEPARTMENT				= "Department";
	public static final String 		TAG_POSITION				= "Position";
	public static final String 		TAG_HOME_TEL_NO				= "HomeTelNo";
	public static final String 		TAG_OFFICE_TEL_NO			= "OfficeTelNo";
	public static final String 		TAG_EXTENSION				= "Extension";
	public static final String 		TAG_FAX_NO					= "FaxNo";
	public static final String 		TAG_HOME_ADDRESS			= "HomeAddress";
	public static final String 		TAG_HOME_ZIPCODE			= "HomeZipcode";
	public static final String 		TAG_OFFICE_ADDRESS			= "OfficeAddress";
	public static final String 		TAG_OFFICE_ZIPCODE			= "OfficeZipcode";
	     
	public static final String 		TAG_CONNECTION_ID			= "ConnectionId";
	public static final String 		TAG_CONNECTION_PASSWORD		= "ConnectionPassword";

	
	// SOAP response tag name
	public static final String 		TAG_STATUS					= "STATUS";
	/**
	 * Because capitalize only raises a lowercase first letter, STATUS maps to the setter setSTATUS
	 * and MSG_ID to setMSG_ID.
	 */
	public static final String 		TAG_MSG_ID					= "MSG_ID";
	
	
	// Address Attribute Name
	public static final String 		ATTR_NAME					= "name";
	/**
	 * These are attribute names, not elements: a Group element's regNo goes to setGroupId and its
	 * name to setGroupName.
	 */
	public static final String 		ATTR_REG_NO					= "regNo";
	
	// History
	public static final String	 	TAG_MMS_MESSAGE_LIST		= "MmsMessageList";
	public static final String	 	TAG_MMS_MESSAGE				= "MmsMessage";

	// MMS Status
	public static final String 		TAG_SKT_STATUS				= "SktStatus";
	public static final String 		TAG_KTF_STATUS				= "KtfStatus";
	public static final String 		TAG_LGT_STATUS				= "LgtStatus";
	public static final String 		TAG_TELCO					= "Telco";
	public static final String 		TAG_FORWARD_DATE			= "ForwardDate";
	public static final String 		TAG_DELIVERY_DATE			= "DeliveryDate";
	public static final String 		TAG_REQUEST_DATE			= "RequestDate";
	public static final String 		TAG_SEND_DATE				= "SendDate";
	public static final String 		TAG_MESSAGE					= "Message";
	public static final String 		TAG_ADDR_GROUP_REG_NO		= "GroupRegNo";
	public static final String 		TAG_ADDR_ITEM_REG_NO		= "ItemRegNo";

	
	// Group Name
	public static final String 		TAG_GROUP_NAME				= "GroupName";
}
