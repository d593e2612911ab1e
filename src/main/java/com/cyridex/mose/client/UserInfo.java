/*
 * Value object for one message recipient, holding a display name and a phone number. Equality and
 * hashing rest on the phone number alone, and SubmitRequest uses that to reject duplicate
 * receivers.
 */
package com.cyridex.mose.client;

public class UserInfo
{
    private String userName, phoneNumber;

    public UserInfo() { }

    public UserInfo(String userName, String phoneNumber)
    {
        this.userName = userName;
        this.phoneNumber = phoneNumber;
    }

    public String getPhoneNumber()
    {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber)
    {
        this.phoneNumber = phoneNumber;
    }

    public String getUserName()
    {
        // A missing name reads as "", so MmsMessage never writes a null UserName.
        return (userName == null ? "" : userName);
    }

    public boolean validate()
    {
        // Only the phone number is required; the name may be absent.
        if (phoneNumber != null) return true;
        return false;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public String toString()
    {
        // String.valueOf prints a null name as "null", unlike getUserName, which returns "".
        StringBuffer buf = new StringBuffer(String.valueOf(userName));
        buf.append(" [").append(phoneNumber).append("]");
        return buf.toString();
    }

    /**
     * Equality uses only the phone number; two users with null numbers are never equal, even to
     * themselves. hashCode follows the same number.
     */
    public boolean equals(Object obj)
    {
        if (obj instanceof UserInfo) {
            UserInfo user = (UserInfo)obj;
            return (phoneNumber == null ? false :
                phoneNumber.equals(user.phoneNumber));
        }
        return false;
    }

    public int hashCode()
    {
        return (phoneNumber == null ? 0 : phoneNumber.hashCode());
    }
}
