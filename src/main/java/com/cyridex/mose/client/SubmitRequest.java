/*
 * Collects the pieces of one MMS submission: sender number, receivers, subject, text, content
 * name, attachments and an optional scheduled time. Receivers are UserInfo objects kept unique by
 * phone number. Attachments are AttachInfo objects built either from a path or from bytes. The
 * sending date is parsed from a fixed 14-digit pattern. The getters hand out the live lists, so
 * changes made through them affect this request.
 */
package com.cyridex.mose.client;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.log4j.Logger;

public class SubmitRequest
{
    private String senderPhoneNo;
    private List receiverList;
    private String subject;
    private String msgText;
    private String contentName;
    /**
     * AttachInfo entries in the order added; both setAttachFiles overloads append and never
     * replace.
     */
    private List attachFiles;

    private Date sendingDate = null;

    private static Logger log =
        Logger.getLogger(SubmitRequest.class);

    public SubmitRequest()
    {
        receiverList = new ArrayList();
        attachFiles = new ArrayList();
    }

    public List getAttachFiles()
    {
        return attachFiles;
    }

    /**
     * 파일경로와 파일명 조합을 attachFiles 컬렉션에 추가한다.
     *
     * @param fileName 경로와 확장자를 포함한 파일명 (예: c:\abc\test1.jpg)
     */
    public void setAttachFiles(String fileName)
        throws IllegalArgumentException, Exception
    {
        try {
            // Backslashes become slashes so Windows paths split the same way: c:\abc\test1.jpg
            // becomes "c:/abc/test1.jpg", index 6, path "c:/abc", name "test1.jpg".
            fileName = fileName.replace('\\','/');

            int index = fileName.lastIndexOf("/");
            // The name must contain a separator; with none, index is -1, substring(0, -1) throws
            // StringIndexOutOfBoundsException, and the catch blocks pass it on unchanged.
            String contentPath = fileName.substring(0, index);
            String filename = fileName.substring(index + 1, fileName.length());

            attachFiles.add(new AttachInfo(contentPath,filename));
        } catch(IllegalArgumentException ie) {
            throw ie;
        } catch(Exception e) {
            throw e;
        }
    }

    public void setAttachFiles(byte[] data, String fileName)
        throws IllegalArgumentException, Exception
    {
        try {
            fileName = fileName.replace('\\','/');

            int index = fileName.lastIndexOf("/");
            // Unlike the path overload, this one accepts a bare name with no separator, and it
            // keeps only the last path segment.
            if (index > -1) {
                fileName = fileName.substring(index + 1, fileName.length());
            }

            attachFiles.add(new AttachInfo(data, fileName));
        } catch(IllegalArgumentException ie) {
            throw ie;
        } catch(Exception e) {
            throw e;
        }
    }

    public String getMsgText()
    {
        return msgText;
    }

    public void setMsgText(String msgText)
    {
        this.msgText = msgText;
    }

    public List getReceiverList()
    {
        return receiverList;
    }

    public void setReceiverList(String userName,String userPhoneNO)
        throws IllegalArgumentException
    {
        UserInfo userInfo = new UserInfo(userName,userPhoneNO);

        // indexOf uses UserInfo.equals, so a second receiver with the same phone number is
        // rejected whatever the name; a null phone number never matches, so such a receiver is
        // always added.
        if (receiverList.indexOf(userInfo) >= 0) {
            throw new IllegalArgumentException("already exist user : " +
                userName + " / " + userPhoneNO);
        }
        receiverList.add(userInfo);
    }

    public String getSenderPhoneNo()
    {
        return senderPhoneNo;
    }

    public void setSenderPhoneNo(String senderPhoneNo)
    {
        this.senderPhoneNo = senderPhoneNo;
    }

    public String getSubject()
    {
        return this.subject;
    }

    public void setSubject(String subject)
    {
        this.subject = subject;
    }

    public String getContentName()
    {
        return contentName;
    }

    public void setContentName(String contentName)
    {
        this.contentName = contentName;
    }

    public Date getSendingDate()
    {
        return sendingDate;
    }

    public void setSendingDate(String sendingDate) throws ParseException
    {
        try {
            // The pattern yyyyMMddHHmmss expects 14 digits, from year down to second;
            // SimpleDateFormat is lenient by default, so out-of-range fields roll over instead of
            // failing.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.KOREA);
            this.sendingDate = dateFormat.parse(sendingDate);
        } catch(ParseException e) {
            // The rethrown exception names the rejected input and reports error offset 0 rather
            // than the parser's position.
            throw new ParseException("wrond date format : " + sendingDate, 0);
        }
    }
}
