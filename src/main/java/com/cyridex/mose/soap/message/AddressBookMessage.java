/*
 * Carries a whole address book as a list of AddressBookGroup objects and serializes it the same
 * way for request and response. Each group becomes a Group element whose regNo and name attributes
 * come from the group, with one Item element inside for each AddressBookItem. Free-text fields
 * (organization, department, position and the two addresses) are built with the cdata flag set,
 * and the rest without it. No credentials are written.
 */
package com.cyridex.mose.soap.message;

import com.cyridex.mose.addressbook.AddressBookGroup;
import com.cyridex.mose.addressbook.AddressBookItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * 주소록을 나타내는 메시지 타입
 * </p> 
 * 
 */
public class AddressBookMessage extends AbstractMoseMessage {
	/**
	 * Raw list that must hold only AddressBookGroup instances; getGroups copies it into a typed
	 * array, which throws ArrayStoreException if anything else was put in through getGroupList or
	 * setGroupList.
	 */
	private ArrayList groupList;
	
	public AddressBookMessage () {
		this("AddressBook");
	}
	
	public AddressBookMessage(String messageName) {
		super (messageName);
		this.groupList = new ArrayList ();
	}
	
	public int getType() {
		return IMoseMessage.MOSE_MSG_ADDRESS_BOOK;
	}

	public void addGroup(AddressBookGroup group) {
		this.groupList.add(group);
	}
	
	/**
	 * addAll copies the references into groupList, so later changes to the caller's array do not
	 * affect this message; a null array throws NullPointerException.
	 */
	public void addGroups(AddressBookGroup[] groups) {
		this.groupList.addAll(Arrays.asList(groups));
	}
	
	/**
	 * Returns a fresh array sized to the list, so callers can iterate it without touching
	 * groupList.
	 */
	public AddressBookGroup[] getGroups() {
		return (AddressBookGroup[]) this.groupList.toArray(new AddressBookGroup[this.groupList.size()]);
	}
	
	protected String buildSoapBody() {
		StringBuffer buffer = new StringBuffer ();
		
		AddressBookGroup[] groups = this.getGroups();
		
		for (int i = 0; i < groups.length; i++) {
			// A new map is made for each group; HashMap has no fixed iteration order, so this map
			// does not fix the order of the regNo and name attributes.
			Map attr = new HashMap ();
			
			attr.put("regNo", groups[i].getGroupId());
			attr.put("name", groups[i].getGroupName());
			
			buffer.append (this.getStartTag("Group", attr)).append(AddressBookMessage.ln);
			
			buffer.append (this.buildItems(groups[i].getItems()));
			
			buffer.append (this.getEndTag("Group")).append(AddressBookMessage.ln);
		}
		
		return buffer.toString();
	}
	
	/**
	 * A response repeats the same Group and Item markup as a request.
	 */
	protected String buildResponseSoapBody() {
		return this.buildSoapBody();
	}

	private String buildItems(AddressBookItem[] items) {
		StringBuffer buffer = new StringBuffer ();
		
		// A group with an empty items array produces only its start and end tags.
		for (int i = 0; i < items.length; i++) {
			buffer.append (this.getStartTag("Item")).append(AddressBookMessage.ln);
			buffer.append (this.buildTextElement("ItemRegNo", items[i].getItemRegNo())).append(AddressBookMessage.ln);
			buffer.append (this.buildTextElement("UserName", items[i].getUserName())).append(AddressBookMessage.ln);
			buffer.append (this.buildTextElement("MobileNo", items[i].getMobileNo())).append(AddressBookMessage.ln);
			buffer.append (this.buildTextElement("Email", items[i].getEmail())).append(AddressBookMessage.ln);
			
			buffer.append (this.buildTextElement("Organization", items[i].getOrganization(), true)).append(AddressBookMessage.ln);
			buffer.append (this.buildTextElement("Department", items[i].getDepartment(), true)).append(AddressBookMessage.ln);
			buffer.append (this.buildTextElement("Position", items[i].getPosition(), true)).append(AddressBookMessage.ln);
			
			buffer.append (this.buildTextElement("HomeTelNo", items[i].getHomeTelNo())).append(AddressBookMessage.ln);
			buffer.append (this.buildTextElement("OfficeTelNo", items[i].getOfficeTelNo())).append(AddressBookMessage.ln);
			buffer.append (this.buildTextElement("Extension", items[i].getExtension())).append(AddressBookMessage.ln);
			buffer.append (this.buildTextElement("FaxNo", items[i].getFaxNo())).append(AddressBookMessage.ln);
			
			buffer.append (this.buildTextElement("HomeAddress", items[i].getHomeAddress(), true)).append(AddressBookMessage.ln);
			buffer.append (this.buildTextElement("HomeZipcode", items[i].getHomeZipcode())).append(AddressBookMessage.ln);
			
			buffer.append (this.buildTextElement("OfficeAddress", items[i].getOfficeAddress(), true)).append(AddressBookMessage.ln);
			buffer.append (this.buildTextElement("OfficeZipcode", items[i].getOfficeZipcode())).append(AddressBookMessage.ln);
			
			buffer.append (this.getEndTag("Item")).append(AddressBookMessage.ln);
		}
		
		return buffer.toString();
	}
	
	
	/**
	 * Returns only a fixed label, not the contents.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer ();
		
		buffer.append("ADDRESS BOOK");
		
		return buffer.toString();
	}

	/**
	 * @return the groupList
	 */
	public ArrayList getGroupList() {
		// Returns the live list, not a copy; edits through it change what buildSoapBody writes.
		return groupList;
	}

	/**
	 * @param groupList the groupList to set
	 */
	public void setGroupList(ArrayList groupList) {
		// Replaces the backing list outright; passing null makes addGroup and getGroups throw
		// NullPointerException.
		this.groupList = groupList;
	}
}
