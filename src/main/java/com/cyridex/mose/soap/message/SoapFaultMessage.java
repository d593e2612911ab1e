package com.cyridex.mose.soap.message;

import com.cyridex.mose.client.SoapFault;

/**
 * SOAP Fault 인 경우, 해당 sample
 * Body tag 아래 Fault tag
 * 
 * <?xml version="1.0" encoding="utf-8"?>
 * <SOAP:Envelope
 * xmlns:SOAP="http://schemas.xmlsoap.org/soap/envelope/">
 * <SOAP:Body>
 * <SOAP:Fault>
 * <faultcode xsi:type="string">Server</faultcode>
 * <faultstring xsi:type="string">User Not Found.</faultstring>
 * <faultactor xsi:type="string">Request error.</faultactor>
 * </SOAP:Fault>
 * </SOAP:Body>
 * </SOAP:Envelope>
 */
public class SoapFaultMessage extends AbstractMoseMessage {
	
	/**
	 * All fault fields are stored in this SoapFault; replacing it through setSoapFault changes
	 * what the getters return.
	 */
	private SoapFault	soapFault = new SoapFault();
	
	public SoapFaultMessage() {
		super(MoseMessageNames.MSG_NAME_FAULT);
	}

	/**
	 * The lower-case Faultcode, Faultstring and Faultactor setter names match the parser's
	 * capitalized fault child tags.
	 */
	public SoapFaultMessage(String messageName) {
		super(messageName);
	}

	@Override
	public int getType() {
		// MOSE_MSG_SOAP_FAULT is outside the parser's createMoseMessage switch, so a fault message
		// is only built from a Fault element.
		return IMoseMessage.MOSE_MSG_SOAP_FAULT;
	}

	public String getFaultactor() {
		return soapFault.getFaultActor();
	}

	public void setFaultactor(String faultactor) {
		soapFault.setFaultActor(faultactor);
	}

	public String getFaultcode() {
		return soapFault.getFaultCode();
	}

	public void setFaultcode(String faultcode) {
		soapFault.setFaultCode(faultcode);
	}

	public String getFaultstring() {
		return soapFault.getFaultString();
	}

	public void setFaultstring(String faultstring) {
		soapFault.setFaultString(faultstring);
	}


	@Override
	public String toString() {
		return soapFault.toString();
	}

	public SoapFault getSoapFault() {
		return soapFault;
	}

	public void setSoapFault(SoapFault soapFault) {
		this.soapFault = soapFault;
	}



	
	
}
