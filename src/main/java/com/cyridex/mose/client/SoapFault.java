/*
 * Holds the three text fields of a SOAP fault; SubmitResponseParser fills them from a reply, or
 * createSoapFault builds them locally.
 */
package com.cyridex.mose.client;

public class SoapFault
{
    private String faultCode;
    private String faultString;
    private String faultActor;

    public String getFaultActor()
    {
        return faultActor;
    }

    public void setFaultActor(String faultActor)
    {
        this.faultActor = faultActor;
    }

    public String getFaultCode()
    {
        return faultCode;
    }

    public void setFaultCode(String faultCode)
    {
        this.faultCode = faultCode;
    }

    public String getFaultString()
    {
        return faultString;
    }

    public void setFaultString(String faultString)
    {
        this.faultString = faultString;
    }

    public String toString()
    {
        // A missing field prints as "null", because StringBuffer.append writes that for a null
        // String.
        return new StringBuffer("faultCode: ").append(faultCode)
            .append(", faultString: ").append(faultString)
            .append(", faultActor: ").append(faultActor)
            .toString();
    }

    /**
     * Builds a fault without any server reply: id 3 gives faultCode "ERR_3", a fixed message
     * saying the server is unreachable or the request is invalid, and actor "/".
     */
    public static SoapFault createSoapFault(int id)
    {
        SoapFault fault = new SoapFault();
        fault.setFaultCode(new StringBuffer("ERR_").append(id).toString());
        fault.setFaultString("서버와 연결할 수 없거나 잘못된 요청입니다.");
        fault.setFaultActor("/");
        return fault;
    }

}
