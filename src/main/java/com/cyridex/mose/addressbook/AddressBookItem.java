/*
 * Carries one address book entry as sixteen independent String fields with plain getters and
 * setters. Nothing here validates, formats or links the fields, so a new item holds null in every
 * field until its setters are called. Any meaning, such as which group an item belongs to or how
 * its registration number is issued, comes from the code that fills and reads the object.
 */
package com.cyridex.mose.addressbook;

/**
 * 주소록 아이템.
 */
public class AddressBookItem {

	/**
	 * Only stored here: this class never issues or checks the number, so two items can hold the
	 * same value.
	 */
	private String itemRegNo; // 아이템 등록번호
	private String groupId; // 그룹 ID
	private String userName; // 이름
	/**
	 * Any String is accepted, including null, an empty string or a number with separators; no
	 * length or digit check is made.
	 */
	private String mobileNo; // 휴대폰 번호
	private String email; // 이메일
	private String organization; // 회사
	private String department; // 부서
	private String position; // 직위
	private String homeTelNo; // 집 전화번호
	private String officeTelNo; // 회사 전화번호
	private String extension; // 내선번호
	private String faxNo; // 팩스번호
	private String homeAddress; // 집 주소
	/**
	 * Zip codes are kept as String, so leading zeros survive unchanged.
	 */
	private String homeZipcode; // 집 우편번호
	private String officeAddress; // 회사 주소
	private String officeZipcode; // 회사 우편번호

	/**
	 * Each getter returns the stored reference as is, so a field never set reads back as null.
	 */
	public String getItemRegNo() {
		return itemRegNo;
	}

	public void setItemRegNo(String itemRegNo) {
		this.itemRegNo = itemRegNo;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getOrganization() {
		return organization;
	}

	public void setOrganization(String organization) {
		this.organization = organization;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getHomeTelNo() {
		return homeTelNo;
	}

	public void setHomeTelNo(String homeTelNo) {
		this.homeTelNo = homeTelNo;
	}

	public String getOfficeTelNo() {
		return officeTelNo;
	}

	public void setOfficeTelNo(String officeTelNo) {
		this.officeTelNo = officeTelNo;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public String getFaxNo() {
		return faxNo;
	}

	public void setFaxNo(String faxNo) {
		this.faxNo = faxNo;
	}

	public String getHomeAddress() {
		return homeAddress;
	}

	public void setHomeAddress(String homeAddress) {
		this.homeAddress = homeAddress;
	}

	public String getHomeZipcode() {
		return homeZipcode;
	}

	public void setHomeZipcode(String homeZipcode) {
		this.homeZipcode = homeZipcode;
	}

	public String getOfficeAddress() {
		return officeAddress;
	}

	public void setOfficeAddress(String officeAddress) {
		this.officeAddress = officeAddress;
	}

	public String getOfficeZipcode() {
		return officeZipcode;
	}

	public void setOfficeZipcode(String officeZipcode) {
		this.officeZipcode = officeZipcode;
	}
}
