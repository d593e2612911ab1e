/*
 * Stand-in for the MMS relay server that MoseClient and AddressBookClient post SOAP to. The real
 * server can't be had here, so this one answers the same operations over HTTP on loopback for one
 * account, and keeps the messages it was sent and the address book in memory.
 */
package com.cyridex.mose.stub;

import com.cyridex.mose.Constants;
import com.cyridex.mose.MoseUtils;
import com.cyridex.mose.addressbook.AddressBookGroup;
import com.cyridex.mose.addressbook.AddressBookItem;
import com.cyridex.mose.client.AbstractSoapMessage;
import com.cyridex.mose.client.SoapNames;
import com.cyridex.mose.soap.message.AbstractAddressGroupMessage;
import com.cyridex.mose.soap.message.AbstractAddressItemMessage;
import com.cyridex.mose.soap.message.AddressBookMessage;
import com.cyridex.mose.soap.message.IMoseMessage;
import com.cyridex.mose.soap.message.MoseMessageNames;
import com.cyridex.mose.soap.message.MoseMessageParser;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.soap.MessageFactory;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;
import javax.xml.soap.SOAPFault;
import javax.xml.soap.SOAPMessage;

import org.apache.log4j.Logger;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class MoseStubServer implements HttpHandler, SoapNames {

	private static Logger log = Logger.getLogger(MoseStubServer.class);

	/** Operation names at the index of the MoseMessageParser type that reads them. */
	private static final List ADDRESS_OPERATIONS = Arrays.asList(new String[] { null, null,
			MoseMessageNames.MSG_NAME_MOSE_AUTH,
			MoseMessageNames.MSG_NAME_ADD_ADDR_GROUP, MoseMessageNames.MSG_NAME_UPDATE_ADDR_GROUP,
			MoseMessageNames.MSG_NAME_DELETE_ADDR_GROUP, MoseMessageNames.MSG_NAME_ADD_ADDR_ITEM,
			MoseMessageNames.MSG_NAME_UPDATE_ADDR_ITEM, MoseMessageNames.MSG_NAME_DELETE_ADDR_ITEM });

	private String connectionId;
	private String password;
	private HttpServer server;

	private int lastRegNo = 0;
	private Map messages = new HashMap(); // MSG_ID -> SOAPMessage as received
	private Map receivedDates = new HashMap(); // MSG_ID -> yyyyMMddHHmmss
	private ArrayList groups = new ArrayList(); // AddressBookGroup

	public MoseStubServer(int port, String connectionId, String password) throws IOException {
		this.connectionId = connectionId;
		this.password = password;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this);
	}

	/**
	 * Usage: MoseStubServer connectionId password [port]; the port defaults to 13000.
	 */
	public static void main(String[] args) throws Exception {
		int port = (args.length > 2 ? Integer.parseInt(args[2]) : 13000);
		MoseStubServer stub = new MoseStubServer(port, args[0], args[1]);
		stub.start();
		log.info("stand-in relay server listening on " + stub.server.getAddress());
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/**
	 * The MoseSubmit message stored under msgId, with its attachment parts.
	 */
	public SOAPMessage getMessage(String msgId) {
		return (SOAPMessage) messages.get(msgId);
	}

	public void handle(HttpExchange exchange) throws IOException {
		byte[] request = exchange.getRequestBody().readAllBytes();
		String reply;
		try {
			reply = answer(exchange.getRequestHeaders().getFirst("Content-Type"), request);
		} catch (Exception e) {
			log.error("handle()", e);
			reply = fault("/", String.valueOf(e.getMessage()));
		}
		log.debug("reply: " + reply);

		byte[] body = reply.getBytes("euc-kr");
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=euc-kr");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private String answer(String contentType, byte[] request) throws Exception {
		MimeHeaders headers = new MimeHeaders();
		headers.addHeader("Content-Type", contentType);
		SOAPMessage message = MessageFactory.newInstance().createMessage(headers,
				new ByteArrayInputStream(request));
		Iterator children = message.getSOAPBody().getChildElements();
		Object child = children.next();
		while (!(child instanceof SOAPElement)) {
			child = children.next();
		}
		SOAPElement operation = (SOAPElement) child;
		String name = operation.getLocalName();
		log.debug("operation: " + name);

		// each request carries its id and encoded password under its own pair of tags
		String idTag = MoseMessageNames.TAG_CONNECTION_ID;
		String passwordTag = MoseMessageNames.TAG_CONNECTION_PASSWORD;
		if (TAG_MOSE_SUBMIT.equals(name) || TAG_MOSE_MONITOR_REQUEST.equals(name)) {
			idTag = TAG_SENDER_ID;
			passwordTag = TAG_SENDER_PASSWORD;
		} else if (MoseMessageNames.MSG_NAME_MOSE_AUTH.equals(name)) {
			idTag = MoseMessageNames.TAG_USER_ID;
			passwordTag = MoseMessageNames.TAG_PASSWORD;
		}
		if (!connectionId.equals(text(operation, idTag))
				|| !password.equals(MoseUtils.decodePassword(text(operation, passwordTag)))) {
			return fault(name, "invalid connection id or password");
		}

		if (TAG_MOSE_SUBMIT.equals(name)) {
			return submit(message);
		} else if (TAG_MOSE_MONITOR_REQUEST.equals(name)) {
			return monitor(text(operation, TAG_MSG_ID));
		}

		int type = ADDRESS_OPERATIONS.indexOf(name);
		if (type < 0) {
			return fault(name, "unknown operation");
		}
		IMoseMessage msg = new MoseMessageParser().parse(
				new InputStreamReader(new ByteArrayInputStream(request), "euc-kr"), type);
		return changeAddressBook(msg);
	}

	private String submit(SOAPMessage message) throws SOAPException, IOException {
		String msgId = nextRegNo();
		messages.put(msgId, message);
		receivedDates.put(msgId, AbstractSoapMessage.toDateString(new Date()));

		SOAPMessage reply = MessageFactory.newInstance().createMessage();
		SOAPElement result = reply.getSOAPBody().addBodyElement(
				SOAPFactory.newInstance().createName(TAG_MOSE_SUBMIT, NS_PREFIX, NS_URI));
		result.addChildElement(TAG_STATUS).addTextNode(Constants.MOSE_SUCCESS);
		result.addChildElement(TAG_MSG_ID).addTextNode(msgId);
		return toString(reply);
	}

	/**
	 * One MmsMessage for each recipient of msgId, delivered at the time it was received; an
	 * unknown msgId gives an empty list.
	 */
	private String monitor(String msgId) throws SOAPException, IOException {
		SOAPMessage reply = MessageFactory.newInstance().createMessage();
		SOAPElement list = reply.getSOAPBody().addBodyElement(
				SOAPFactory.newInstance().createName(TAG_MOSE_MONITOR_REQUEST, NS_PREFIX, NS_URI))
				.addChildElement(TAG_MMS_MESSAGE_LIST);

		SOAPMessage sent = getMessage(msgId);
		if (sent == null) {
			return toString(reply);
		}
		String date = (String) receivedDates.get(msgId);
		NodeList recipients = sent.getSOAPBody().getElementsByTagName(TAG_RECIPIENT);
		for (int i = 0; i < recipients.getLength(); i++) {
			Element recipient = (Element) recipients.item(i);
			String phoneNo = text(recipient, TAG_PHONE_NO);
			String telco = telco(phoneNo);

			SOAPElement status = list.addChildElement(TAG_MMS_MESSAGE);
			status.addChildElement(TAG_MSG_ID).addTextNode(msgId);
			status.addChildElement(TAG_STATUS).addTextNode(Constants.MOSE_SUCCESS);
			status.addChildElement(TAG_SKT_STATUS).addTextNode(
					Constants.TELCO_NAME_SKT.equals(telco) ? Constants.SKT_SUCCESS : "");
			status.addChildElement(TAG_KTF_STATUS).addTextNode(
					Constants.TELCO_NAME_KTF.equals(telco) ? Constants.KTF_SUCCESS : "");
			status.addChildElement(TAG_LGT_STATUS).addTextNode(
					Constants.TELCO_NAME_LGT.equals(telco) ? Constants.LGT_SUCCESS : "");
			status.addChildElement(TAG_PHONE_NO).addTextNode(phoneNo);
			status.addChildElement(TAG_RECIPIENT).addTextNode(text(recipient, TAG_USER_NAME));
			status.addChildElement(TAG_TELCO).addTextNode(telco);
			status.addChildElement(TAG_FORWARD_DATE).addTextNode(date);
			status.addChildElement(TAG_DELIVERY_DATE).addTextNode(date);
		}
		return toString(reply);
	}

	/**
	 * The carrier that a number's prefix names; a 010 number names none.
	 */
	private static String telco(String phoneNo) {
		if (phoneNo.startsWith(Constants.PREFIX_SKT) || phoneNo.startsWith(Constants.PREFIX_SKT_EX)) {
			return Constants.TELCO_NAME_SKT;
		} else if (phoneNo.startsWith(Constants.PREFIX_KTF) || phoneNo.startsWith(Constants.PREFIX_KTF_EX)) {
			return Constants.TELCO_NAME_KTF;
		} else if (phoneNo.startsWith(Constants.PREFIX_LGT)) {
			return Constants.TELCO_NAME_LGT;
		}
		return "";
	}

	private String changeAddressBook(IMoseMessage msg) throws SOAPException, IOException {
		String name = msg.getMessageName();
		switch (msg.getType()) {
		case IMoseMessage.MOSE_MSG_AUTH: {
			AddressBookMessage book = new AddressBookMessage();
			book.setGroupList(groups);
			return book.buildResponseSoapEnvelope();
		}
		case IMoseMessage.MOSE_MSG_ADD_ADDR_GROUP: {
			AddressBookGroup group = ((AbstractAddressGroupMessage) msg).getAddressBookGroup();
			group.setGroupId(nextRegNo());
			groups.add(group);
			return msg.buildResponseSoapEnvelope();
		}
		case IMoseMessage.MOSE_MSG_UPDATE_ADDR_GROUP:
		case IMoseMessage.MOSE_MSG_DELETE_ADDR_GROUP: {
			AbstractAddressGroupMessage groupMsg = (AbstractAddressGroupMessage) msg;
			AddressBookGroup group = findGroup(groupMsg.getGroupRegNo());
			if (group == null) {
				return fault(name, "no group " + groupMsg.getGroupRegNo());
			}
			if (msg.getType() == IMoseMessage.MOSE_MSG_DELETE_ADDR_GROUP) {
				groups.remove(group);
			} else {
				group.setGroupName(groupMsg.getGroupName());
			}
			return msg.buildResponseSoapEnvelope();
		}
		case IMoseMessage.MOSE_MSG_ADD_ADDR_ITEM: {
			AbstractAddressItemMessage itemMsg = (AbstractAddressItemMessage) msg;
			AddressBookGroup group = findGroup(itemMsg.getGroupRegNo());
			if (group == null) {
				return fault(name, "no group " + itemMsg.getGroupRegNo());
			}
			itemMsg.setItemRegNo(nextRegNo());
			group.addItem(itemMsg.getAddressBookItem());
			return msg.buildResponseSoapEnvelope();
		}
		case IMoseMessage.MOSE_MSG_UPDATE_ADDR_ITEM: {
			AbstractAddressItemMessage itemMsg = (AbstractAddressItemMessage) msg;
			AddressBookGroup group = findGroup(itemMsg.getGroupRegNo());
			AddressBookItem item = (group == null ? null : findItem(group, itemMsg.getItemRegNo()));
			if (item == null) {
				return fault(name, "no item " + itemMsg.getItemRegNo() + " in group " + itemMsg.getGroupRegNo());
			}
			item.setUserName(itemMsg.getUserName());
			item.setMobileNo(itemMsg.getMobileNo());
			return msg.buildResponseSoapEnvelope();
		}
		default: { // delete item: the request names no group
			AbstractAddressItemMessage itemMsg = (AbstractAddressItemMessage) msg;
			for (Iterator iter = groups.iterator(); iter.hasNext();) {
				AddressBookGroup group = (AddressBookGroup) iter.next();
				AddressBookItem item = findItem(group, itemMsg.getItemRegNo());
				if (item != null) {
					group.removeItem(item);
					return msg.buildResponseSoapEnvelope();
				}
			}
			return fault(name, "no item " + itemMsg.getItemRegNo());
		}
		}
	}

	private AddressBookGroup findGroup(String groupRegNo) {
		for (Iterator iter = groups.iterator(); iter.hasNext();) {
			AddressBookGroup group = (AddressBookGroup) iter.next();
			if (group.getGroupId().equals(groupRegNo)) {
				return group;
			}
		}
		return null;
	}

	private static AddressBookItem findItem(AddressBookGroup group, String itemRegNo) {
		AddressBookItem[] items = group.getItems();
		for (int i = 0; i < items.length; i++) {
			if (items[i].getItemRegNo().equals(itemRegNo)) {
				return items[i];
			}
		}
		return null;
	}

	private String nextRegNo() {
		return String.valueOf(++lastRegNo);
	}

	/**
	 * Text of the first descendant named tag, or "" when there is none.
	 */
	private static String text(Element element, String tag) {
		NodeList nodes = element.getElementsByTagName(tag);
		return (nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent().trim());
	}

	private static String fault(String actor, String faultString) {
		try {
			SOAPMessage reply = MessageFactory.newInstance().createMessage();
			SOAPFault fault = reply.getSOAPBody().addFault();
			fault.setFaultCode(SOAP_NS_PREFIX + ":Client");
			fault.setFaultString(faultString);
			fault.setFaultActor(actor);
			return toString(reply);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static String toString(SOAPMessage reply) throws SOAPException, IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		reply.writeTo(out);
		return out.toString("UTF-8");
	}
}
