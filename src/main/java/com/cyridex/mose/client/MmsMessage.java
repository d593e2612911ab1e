/*
 * Builds the SOAP request that submits an MMS. Callers set the callback, subject, optional sending
 * date and recipients, and may add text or binary attachments to the shared soapMessage. They then
 * call buildSoapMessage with the sender credentials to get the serialized bytes. Attachments go
 * into soapMessage as soon as they are added, while the body is written only by buildSoapMessage,
 * which adds a MoseSubmit element in the NS_URI namespace with its children in a fixed order.
 * validate only checks that at least one recipient was added.
 */
package com.cyridex.mose.client;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.activation.DataHandler;
import javax.xml.soap.AttachmentPart;
import javax.xml.soap.Name;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;

import org.apache.log4j.Logger;
import org.apache.soap.util.mime.ByteArrayDataSource;

public class MmsMessage extends AbstractSoapMessage implements SoapNames
{
    private static Logger log =
        Logger.getLogger(MmsMessage.class);

    protected Logger getLogger() { return log; }

    /**
     * Defaults to the euc-kr HTML content type; every text part gets the same content id
     * "<text/plain>".
     */
    protected void addTextAttachment(String text)
    {
        addTextAttachment(text, "text/html; charset=euc-kr");
    }

    protected void addTextAttachment(String text, String contentType)
    {
        AttachmentPart att = soapMessage.createAttachmentPart();
        att.setContent(text, contentType);
        att.setContentId("<text/plain>");
        att.addMimeHeader("Content-Transfer-Encoding", "8bit");

        soapMessage.addAttachmentPart(att);
    }

    protected void addBinaryContent(byte[] data, String contentType,
        String contentId, String contentDisposition)
    {
        AttachmentPart att = soapMessage.createAttachmentPart();

        // The bytes are wrapped in a ByteArrayDataSource so the attachment carries the given
        // content type, and they are marked for base64 transfer with the caller's content id and
        // disposition.
        DataHandler dh = new DataHandler(new ByteArrayDataSource(
            data, contentType));

        att.setDataHandler(dh);
        att.addMimeHeader("Content-Transfer-Encoding", "base64");
        att.addMimeHeader("Content-Disposition", contentDisposition);
        att.setContentId(contentId);

        soapMessage.addAttachmentPart(att);
    }

    /**
     * UserInfo entries in insertion order, with no duplicate check, unlike
     * SubmitRequest.setReceiverList.
     */
    private List recipients = new ArrayList();

    private String callback;
    private Date sendingDate;
    private String subject;

    public String getCallback() { return callback; }
    public void setCallback(String id) { callback = id; }
    public Date getSendingDate() { return sendingDate; }
    public void setSendingDate(Date date) { sendingDate = date; }
    public String getSubject() { return subject; }
    public void setSubject(String sub) { subject = sub; }

    public void addRecipient(UserInfo user)
    {
        recipients.add(user);
    }

    public void addRecipient(String userName, String number)
    {
        addRecipient(new UserInfo(userName, number));
    }

    public byte[] buildSoapMessage(String senderId, String senderPasswd)
    {
        try {
            SOAPFactory fac = SOAPFactory.newInstance();
            SOAPBody body = soapMessage.getSOAPBody();
            // 1. MoseSubmit
            Name submitName = fac.createName(TAG_MOSE_SUBMIT, NS_PREFIX,
                NS_URI);
            // Each call adds another MoseSubmit element to the same body, so a second call leaves
            // two of them in the message.
            SOAPElement submitEl = body.addBodyElement(submitName);
            // 1.1. add senderId, senderPassword, callback
            appendChild(fac, submitEl, TAG_SENDER_ID, senderId);
            appendChild(fac, submitEl, TAG_SENDER_PASSWORD,
                encript(senderPasswd));
            appendChild(fac, submitEl, TAG_CALLBACK, callback);
            // 1.2. RecipientList
            SOAPElement recipients = fac.createElement(TAG_RECIPIENT_LIST);
            int len = this.recipients.size();
            for (int i = 0; i < len; i++) {
                UserInfo user = (UserInfo)this.recipients.get(i);
                SOAPElement recipient = fac.createElement(TAG_RECIPIENT);
                appendChild(fac, recipient, TAG_PHONE_NO,
                    user.getPhoneNumber());
                // getUserName yields "" for a missing name, so UserName is never given a null
                // value here.
                appendChild(fac, recipient, TAG_USER_NAME,
                    user.getUserName());
                recipients.addChildElement(recipient);
            }
            submitEl.addChildElement(recipients);
            appendChild(fac, submitEl, TAG_SENDING_DATE,
                toDateString(sendingDate));
            appendChild(fac, submitEl, TAG_SUBJECT, subject);
            // saveChanges brings the MIME headers and attachment parts in line with the edited
            // message before it is written.
            soapMessage.saveChanges();
        } catch (Exception ex) {
            // A build error is only logged; control still falls through to writeTo, which
            // serializes whatever was built up to that point.
            log.error("buildSoapMessage()", ex);
        }
        try {
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            soapMessage.writeTo(result);
            return result.toByteArray();
        } catch (SOAPException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Returned when serialization fails, so callers get an empty array rather than null.
        return new byte[0];

    }

    public boolean validate()
    {
        // An empty recipient list throws instead of returning false, so a true result only signals
        // success.
        if (recipients.size() == 0)
            throw new IllegalStateException("no recipient!");

        return true;
    }

}
