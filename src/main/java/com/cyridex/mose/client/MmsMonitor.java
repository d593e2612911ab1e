/*
 * Builds the SOAP request that asks for the delivery status of one earlier submission. It adds a
 * MoseMonitorRequest body element in the NS_URI namespace, with SenderId, SenderPassword and
 * MSG_ID children, and serializes the message to bytes. The id is sent under the same MSG_ID tag
 * that SubmitResponseParser reads into a SubmitResponse. Set it before calling buildSoapMessage.
 */
package com.cyridex.mose.client;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.xml.soap.Name;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;

import org.apache.log4j.Logger;

public class MmsMonitor extends AbstractSoapMessage implements SoapNames
{
    private static Logger log =
        Logger.getLogger(MmsMonitor.class);

    protected Logger getLogger() { return log; }

    private String messageId;

    public String getMessageId() { return messageId; }
    public void setMessageId(String id) { messageId = id; }

    public byte[] buildSoapMessage(String senderId, String senderPasswd)
    {
        try {
            SOAPFactory fac = SOAPFactory.newInstance();
            SOAPBody body = soapMessage.getSOAPBody();
            // 1. MoseMonitorRequest
            Name monitorName = fac.createName(TAG_MOSE_MONITOR_REQUEST,
                NS_PREFIX, NS_URI);
            SOAPElement monitorEl = body.addBodyElement(monitorName);
            // 1.1. SenderId, SenderPassword
            appendChild(fac, monitorEl, TAG_SENDER_ID, senderId);
            appendChild(fac, monitorEl, TAG_SENDER_PASSWORD,
                encript(senderPasswd));
            // 1.2. MSG_ID
            appendChild(fac, monitorEl, TAG_MSG_ID, messageId);
            // As in MmsMessage, a build error is only logged and the message is still written; a
            // failed write returns an empty array.
            soapMessage.saveChanges();
        } catch (Exception ex) {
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
        return new byte[0];

    }

}
