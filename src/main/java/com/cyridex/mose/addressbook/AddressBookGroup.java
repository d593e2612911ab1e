/*
 * Mutable holder for one address book group: its id, name, owner and an ordered list of items.
 * Items are added or removed one at a time and read back either as an array copy or as the live
 * list.
 */
package com.cyridex.mose.addressbook;

import com.cyridex.mose.MoseUser;

import java.util.ArrayList;
import java.util.List;

public class AddressBookGroup {
	private String groupId;
	private String groupName;
	private MoseUser owner;
	/**
	 * Raw list in insertion order; it accepts duplicates and nulls.
	 */
	private ArrayList itemList = new ArrayList();
	
	public String getGroupId() {
		return groupId;
	}
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
	public String getGroupName() {
		return groupName;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	public MoseUser getOwner() {
		return owner;
	}
	public void setOwner(MoseUser owner) {
		this.owner = owner;
	}
	
	public String toString() {
		return groupName;
	}
	
	/**
	 * Equality rests only on groupId, so a group with a null id is never equal to any group,
	 * itself included.
	 */
	public boolean equals(Object obj) {
		if(obj instanceof AddressBookGroup) {
			AddressBookGroup other = (AddressBookGroup)obj;
			
			return (groupId == null ? false : groupId.equals(other.getGroupId()));
		}
		
		return false;
	}
	
	public void addItem(AddressBookItem item) {
		itemList.add(item);
	}
	
	public AddressBookItem[] getItems() {
		return (AddressBookItem[])itemList.toArray(new AddressBookItem[itemList.size()]);
	}
	
	/**
	 * Returns the internal list itself, so changes made through it alter this group.
	 */
	public List getItemList() {
		return itemList;
	}
	
	/**
	 * Removes the first element that AddressBookItem.equals matches and reports whether one was
	 * found.
	 */
	public boolean removeItem(AddressBookItem item) {
		return itemList.remove(item);
	}
}
