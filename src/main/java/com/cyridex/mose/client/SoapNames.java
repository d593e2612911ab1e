/*
 * Shared element names and namespaces for building requests and matching response elements. Both
 * parsers compare these values against SAX local names, so each one must equal the server's
 * element name exactly, case included.
 */
package com.cyridex.mose.client;

public interface SoapNames
{
    /**
     * These four are the SOAP 1.1 fault element names; faultcode, faultstring and faultactor are
     * unqualified children of Fault.
     */
    String TAG_SOAP_FAULT = "Fault";
    String TAG_FAULT_CODE = "faultcode";
    String TAG_FAULT_STRING = "faultstring";
    String TAG_FAULT_ACTOR = "faultactor";

    String SOAP_NS_URI = "http://schemas.xmlsoap.org/soap/envelope/";
    String SOAP_NS_PREFIX = "SOAP-ENV";

    String NS_PREFIX = "mose";
    String NS_URI = "http://www.cyridex.com/mose/1.0";

    String TAG_MOSE_SUBMIT = "MoseSubmit";
    String TAG_MOSE_MONITOR_REQUEST = "MoseMonitorRequest";

    String TAG_SENDER_ID = "SenderId";
    String TAG_SENDER_PASSWORD = "SenderPassword";
    String TAG_CALLBACK = "Callback";
    String TAG_RECIPIENT_LIST = "RecipientList";
    String TAG_RECIPIENT = "Recipient";
    String TAG_PHONE_NO = "PhoneNo";
    String TAG_USER_NAME = "UserName";
    String TAG_SENDING_DATE = "SendingDate";
    String TAG_SUBJECT = "Subject";
    /**
     * STATUS and MSG_ID occur both in submit responses and inside each MmsMessage of a status
     * list, so both parsers match them.
     */
    String TAG_STATUS = "STATUS";
    String TAG_MSG_ID = "MSG_ID";

    String TAG_MMS_MESSAGE_LIST = "MmsMessageList";
    String TAG_MMS_MESSAGE = "MmsMessage";
    String TAG_SKT_STATUS = "SktStatus";
    String TAG_KTF_STATUS = "KtfStatus";
    String TAG_LGT_STATUS = "LgtStatus";
    String TAG_TELCO = "Telco";
    String TAG_FORWARD_DATE = "ForwardDate";
    String TAG_DELIVERY_DATE = "DeliveryDate";
}
