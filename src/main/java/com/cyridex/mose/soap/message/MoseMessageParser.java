package com.cyridex.mose.soap.message;

import com.cyridex.mose.MmsRecipient;
import com.cyridex.mose.addressbook.AddressBookGroup;
import com.cyridex.mose.addressbook.AddressBookItem;

import java.io.Reader;
import java.lang.reflect.Method;
import java.util.Stack;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.log4j.Logger;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SOAP 응답 메시지를 파싱하여 메시지 타입에 맞는 IMoseMessage 객체를 생성한다.<p>
 * 
 * 텍스트 태그는 현재 객체의 set + 태그명 메소드로,
 * Recipient, Group, Item 태그는 상위 객체의 add + 태그명 메소드로 설정한다.
 * Fault 태그가 있으면 SoapFaultMessage를 반환한다.
 */
public class MoseMessageParser extends DefaultHandler {
	
	/**
	 * Parser state is per instance and never reset, so use one parser per parse() call.
	 */
	private static Logger log = Logger.getLogger(MoseMessageParser.class);
	  
	private IMoseMessage message = null;
	private StringBuffer	sb		= new StringBuffer();
	private Stack			stack	= new Stack();

	/** SOAP 전문 fault */
	private SoapFaultMessage	faultMessage		=	null;

 	
	/**
	 * Returns null for an unknown message type; returns the fault when a Fault element was seen,
	 * otherwise the filled message even if parsing stopped on an error.
	 */
	public IMoseMessage parse(Reader reader, int moseMsgType) {
	
		this.message = createMoseMessage(moseMsgType);
		if (this.message == null) {
			return null;
		}
		
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		try {
			// External entities are turned off where the parser allows it; a parser without these
			// features keeps its own behaviour.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		}
		catch (Exception ex) {
			// parser does not support these features: keep its defaults
		}
		try {
			
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(reader), this);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		
		if (this.faultMessage != null)
		{
			return this.faultMessage;
		}
		else
		{
			return this.message;
		}
	}

	
	/**
	 * Mose Message 대해 Setter 객체 생성
	 * 
	 * @param msgType
	 * @return MoseMessage interface instance
	 */
	private IMoseMessage createMoseMessage(int msgType) {
		
		// Type codes match getType() of each message class; MOSE_MSG_MONITOR_REQUEST and
		// MOSE_MSG_SOAP_FAULT yield null here.
		switch (msgType)
		{
			case IMoseMessage.MOSE_MSG_ADDRESS_BOOK:		// address book
				return new AddressBookMessage();
				
			case IMoseMessage.MOSE_MSG_AUTH:		// 인증
				return new AuthMessage();
				
				
			case IMoseMessage.MOSE_MSG_ADD_ADDR_GROUP:
				return new AddAddrGroupMessage();
				
			case IMoseMessage.MOSE_MSG_UPDATE_ADDR_GROUP:
				return new UpdateAddrGroupMessage();
				
			case IMoseMessage.MOSE_MSG_DELETE_ADDR_GROUP:
				return new DeleteAddrGroupMessage();
				
			case IMoseMessage.MOSE_MSG_ADD_ADDR_ITEM:
				return new AddAddrItemMessage();
				
			case IMoseMessage.MOSE_MSG_UPDATE_ADDR_ITEM:
				return new UpdateAddrItemMessage();
				
			case IMoseMessage.MOSE_MSG_DELETE_ADDR_ITEM:
				return new DeleteAddrItemMessage();
			
			case IMoseMessage.MOSE_MSG_HISTORY:	// History
				return new HistoryMessage();
		}
		
		return null;
	}
	
	public void characters(char[] ch, int start, int length) throws SAXException {
		// sb is null inside container elements, so whitespace between child tags is dropped and
		// only leaf text is kept.
		if (this.sb != null) {
			this.sb.append(ch, start, length);
		} 
	}

	
	public void endElement(String uri, String localName, String qName) throws SAXException {
		if (MoseMessageNames.TAG_ENVELOPE.equals(localName)){
		}
		else if (MoseMessageNames.TAG_HEADER.equals(localName)){
		}
		else if (MoseMessageNames.TAG_BODY.equals(localName)){
		}
		else if (MoseMessageNames.MSG_NAME_FAULT.equals(localName))
		{
			// Each pop here must match a push in startElement; adding a container tag to one
			// method without the other unbalances the stack.
			this.stack.pop();
		}
		else if (this.message.getMessageName().equals(localName))
		{
			this.stack.pop();
		}
		else if (MoseMessageNames.TAG_RECIPIENT_LIST.equals(localName))
		{
		}
		else if (MoseMessageNames.TAG_RECIPIENT.equals(localName))
		{
			// MMS 처리결과 정보
			Object item = stack.pop(); 
			String methodName = new StringBuffer("add").append(capitalize(localName)).toString();
			// After the pop the enclosing object is on top of the stack; addProperty looks up the
			// method by the child's runtime class.
			addProperty(stack.peek(), methodName, item);
		}
		else if (MoseMessageNames.TAG_GROUP.equals(localName))
		{
			Object item = stack.pop(); 
			String methodName = new StringBuffer("add").append(capitalize(localName)).toString();
			addProperty(stack.peek(), methodName, item);
		}
		else if (MoseMessageNames.TAG_ITEM.equals(localName))
		{
			Object item = stack.pop(); 
			String methodName = new StringBuffer("add").append(capitalize(localName)).toString();
			addProperty(stack.peek(), methodName, item);
		}
		else if (!this.stack.isEmpty())
		{
			// Any other element inside the message is treated as a leaf whose trimmed text goes to
			// set + tag name (one outside it, such as a Header entry, is skipped); an unknown tag
			// with no setter aborts the parse.
			String methodName = new StringBuffer("set").append(capitalize(localName)).toString();
			setProperty(stack.peek(), methodName, sb.toString().trim());
		}
	}

	
	private String capitalize(String text) {
		if ((text == null) || (text.length() == 0)) return "";
		// Only the first letter is raised: "faultcode" becomes "Faultcode", giving setFaultcode.
		if (Character.isLowerCase(text.charAt(0))) {
			return new StringBuffer().append(Character.toUpperCase(text.charAt(0))).append(text.substring(1)).toString();
		}
		return text;
	}

	
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		
		if (MoseMessageNames.TAG_ENVELOPE.equals(localName)){
			sb = null;
		}
		else if (MoseMessageNames.TAG_HEADER.equals(localName)){
			sb = null;
		}
		else if (MoseMessageNames.TAG_BODY.equals(localName)){
			sb = null;
		}
		else if (MoseMessageNames.TAG_RECIPIENT_LIST.equals(localName))
		{
			sb = null;
		}
		else if (MoseMessageNames.MSG_NAME_FAULT.equals(localName))
		{
			// The fault object takes the place of the message on the stack, so faultcode,
			// faultstring and faultactor go to its setters.
			this.faultMessage = new SoapFaultMessage();
			this.stack.push(this.faultMessage);
		}
		else if (this.message.getMessageName().equals(localName))
		{
			sb = null;
			this.stack.push(this.message);
		}
		else if (MoseMessageNames.TAG_RECIPIENT.equals(localName))
		{
			sb = null;
			this.stack.push(new MmsRecipient());	// push 처리 
		}
		else if (MoseMessageNames.TAG_GROUP.equals(localName))
		{
			sb = null;
			AddressBookGroup group = new AddressBookGroup();
			group.setGroupId(attributes.getValue(MoseMessageNames.ATTR_REG_NO));
			group.setGroupName(attributes.getValue(MoseMessageNames.ATTR_NAME));
			this.stack.push(group);	// push 처리 
		}
		else if (MoseMessageNames.TAG_ITEM.equals(localName))
		{
			sb = null;
			AddressBookItem item = new AddressBookItem();
			this.stack.push(item);	// push 처리 
		}
		else 
		{
			// A fresh buffer per leaf element keeps text from one tag out of the next.
			sb = new StringBuffer();
		}
	}
	

	
	/**
	 * 현재 객체의 set + 태그명 메소드로 태그 값을 설정한다.
	 * 
	 * @param obj
	 * @param methodName
	 * @param value
	 * @throws SAXException
	 */
	private void setProperty(Object obj, String methodName, String value) throws SAXException {
		// Setters must take exactly one String parameter.
		Class[] paramTypes = new Class[] { String.class };
		Method method;
		try {
			method = this.getSupportedMethod(obj.getClass(), methodName, paramTypes);
			method.invoke(obj, new Object[] {value});
		} catch (Exception e) {
			log.error("## ERROR setProperty()");
			log.error("## obj: " + obj.getClass().getName());
			log.error("## method: " + methodName);
			throw new SAXException(e);
		}  
	}
	

	/**
	 * 
	 * @param obj 
	 * @param methodName add + 태그명
	 * 				- addRecipient, addGroup, addItem
	 * 
	 * @param value source current object
	 * 				- recipient, group, item용
	 * @throws SAXException
	 */
	private void addProperty(Object obj, String methodName, Object value) throws SAXException {
		// The parameter type is the exact runtime class, so a method declared with a supertype
		// parameter is not found.
		Class[] paramTypes = new Class[] { value.getClass() };
		Method method;
		try {

			method = this.getSupportedMethod(obj.getClass(),
					methodName, paramTypes);
			method.invoke(obj, new Object[] { value });
		} catch (Exception e) {
			e.printStackTrace();
			throw new SAXException(e);
		}
	}

	/**
	 * Walks up the superclass chain because getDeclaredMethod sees only methods declared on that
	 * class, including non-public ones.
	 */
	protected Method getSupportedMethod(Class cls, String name,
			Class[] parameterTypes) throws NoSuchMethodException {
		if (cls == null) {
			throw new NoSuchMethodException();
		}
		try {
			return cls.getDeclaredMethod(name, parameterTypes);
		} catch (NoSuchMethodException ex) {
			return getSupportedMethod(cls.getSuperclass(), name, parameterTypes);
		}
	}
	
	public void error(SAXParseException e) throws SAXException {
		log.error("error(SAXParserException)", e);
		super.error(e);
	}

	
	public void fatalError(SAXParseException e) throws SAXException {
		log.error("fatalError(SAXParserException)", e);
		super.fatalError(e);
	}

	public void warning(SAXParseException e) throws SAXException {
		log.error("warning(SAXParserException)", e);
		super.warning(e);
	}


}
