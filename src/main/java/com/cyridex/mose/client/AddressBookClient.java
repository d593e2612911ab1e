/*
 * Wraps a set of SOAP-over-HTTP address-book operations: fetching the whole book, and adding,
 * updating or deleting groups and the items within them. Each public method fills a request
 * message with the connection credentials and target fields, renders it to an envelope, posts it
 * through the inherited HTTP helpers, and hands the reply text to MoseMessageParser along with the
 * expected reply type. A SOAP fault, a non-200 status or an I/O error yields null or false.
 * Otherwise the reply's registration number or status string becomes the result. The static main
 * and test helpers drive these calls against a server named by system properties.
 */
package com.cyridex.mose.client;

import com.cyridex.mose.MoseUtils;
import com.cyridex.mose.addressbook.AddressBookGroup;
import com.cyridex.mose.addressbook.AddressBookItem;
import com.cyridex.mose.soap.message.AddAddrGroupMessage;
import com.cyridex.mose.soap.message.AddAddrItemMessage;
import com.cyridex.mose.soap.message.AddressBookMessage;
import com.cyridex.mose.soap.message.AuthMessage;
import com.cyridex.mose.soap.message.DeleteAddrGroupMessage;
import com.cyridex.mose.soap.message.DeleteAddrItemMessage;
import com.cyridex.mose.soap.message.IMoseMessage;
import com.cyridex.mose.soap.message.MoseMessageParser;
import com.cyridex.mose.soap.message.SoapFaultMessage;
import com.cyridex.mose.soap.message.UpdateAddrGroupMessage;
import com.cyridex.mose.soap.message.UpdateAddrItemMessage;

import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.Charset;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.log4j.Logger;

/**
 * Each call overwrites the inherited httpStatus field, so after a call that field describes only
 * the latest request made on this instance. Only getAddressBook also writes soapFault.
 */
public class AddressBookClient extends MoseClient {

	private static Logger log = Logger.getLogger(AddressBookClient.class);

	public AddressBookClient(String host, int port, String url,
			String connectionId, String password) {
		super(host, port, url, connectionId, password);
	}

	public AddressBookClient() {
		super();
	}

	/**
	 * Unlike the other operations, this one sends an AuthMessage carrying the user id and a
	 * password passed through MoseUtils.encodePassword. It returns the parsed book message itself
	 * rather than a model object. Null means a non-200 status, a SOAP fault (which is then kept in
	 * soapFault), or an HTTP or I/O error.
	 */
	public AddressBookMessage getAddressBook() {
		AuthMessage auth = new AuthMessage();
		auth.setUserId(connectionId);
		auth.setPassword(MoseUtils.encodePassword(password));

		String sendmsg = auth.buildSoapEnvelope();
		log.debug("soapEnvelope: " + sendmsg);

		// The envelope declares euc-kr, so it is written in that charset whatever the JVM's default.
		byte[] buf = sendmsg.getBytes(Charset.forName("euc-kr"));
		HttpClient httpclient = createHttpClient();
		PostMethod httppost = createPostMethod(buf);

		// Preset to 200 so that if executeMethod throws, httpStatus holds 200 rather than a value
		// left from an earlier call, even though the method then returns null.
		httpStatus = HttpStatus.SC_OK;
		try {
			httpStatus = httpclient.executeMethod(httppost);
			log.debug("http status: " + httpStatus);
			// The finally block releases the connection on a non-200 reply or an I/O error too.
			if (HttpStatus.SC_OK != httpStatus) {
				return null;
			}

			// The whole body is buffered into a String, so the connection can be released before
			// parsing starts. On this path the finally block's release runs a second time.
			String str = httppost.getResponseBodyAsString();
			log.debug("response: " + str);
			httppost.releaseConnection();

			StringReader reader = new StringReader(str);

			MoseMessageParser parser = new MoseMessageParser();
			// The second argument tells the parser which reply to expect. The cast below relies on
			// it producing an AddressBookMessage for MOSE_MSG_ADDRESS_BOOK.
			IMoseMessage respMsg = parser.parse(reader, IMoseMessage.MOSE_MSG_ADDRESS_BOOK);

			if (respMsg.getType() == IMoseMessage.MOSE_MSG_SOAP_FAULT) {
				soapFault = ((SoapFaultMessage) respMsg).getSoapFault();
				log.debug("fault: " + soapFault);
				return null;
			} else {
				return (AddressBookMessage) respMsg;
			}
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			httppost.releaseConnection();
		}
		return null;
	}

	/**
	 * Convenience form that wraps the name in a new group and delegates, so the group returned, or
	 * null, is the one built here.
	 */
	public AddressBookGroup addAddressGroup(String groupName) {
		AddressBookGroup addressBookGroup = new AddressBookGroup();
		addressBookGroup.setGroupName(groupName);
		return addAddressGroup(addressBookGroup);
	}

	/**
	 * Only the group name is sent. On success the same object passed in is returned, with its
	 * group id set from the reply's group registration number. On any failure null is returned and
	 * the argument keeps its old id.
	 */
	public AddressBookGroup addAddressGroup(AddressBookGroup addressBookGroup) {
		AddAddrGroupMessage msg = new AddAddrGroupMessage();
		msg.setConnectionId(connectionId);
		msg.setConnectionPassword(password);
		msg.setGroupName(addressBookGroup.getGroupName());

		String sendmsg = msg.buildSoapEnvelope();
		log.debug("soap envelope: " + sendmsg);

		byte[] buf = sendmsg.getBytes(Charset.forName("euc-kr"));
		HttpClient httpclient = createHttpClient();
		PostMethod httppost = createPostMethod(buf);

		httpStatus = HttpStatus.SC_OK;
		try {
			httpStatus = httpclient.executeMethod(httppost);
			log.debug("http status: " + httpStatus);
			if (HttpStatus.SC_OK != httpStatus) {
				return null;
			}

			String str = httppost.getResponseBodyAsString();
			log.debug("response: " + str);
			httppost.releaseConnection();

			StringReader reader = new StringReader(str);

			MoseMessageParser parser = new MoseMessageParser();
			// The reply type must match the AddAddrGroupMessage cast below, or a ClassCastException
			// escapes the method uncaught.
			IMoseMessage resMsg = parser.parse(reader, IMoseMessage.MOSE_MSG_ADD_ADDR_GROUP);

			// Unlike getAddressBook, a fault here is only logged and soapFault is not updated, so
			// callers see nothing but the null.
			if (resMsg.getType() == IMoseMessage.MOSE_MSG_SOAP_FAULT) {
				log.debug(resMsg.toString());
				return null;
			} else {
				msg = (AddAddrGroupMessage) resMsg;
				addressBookGroup.setGroupId(msg.getGroupRegNo());
				return addressBookGroup;
			}
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			httppost.releaseConnection();
		}
		return null;
	}

	/**
	 * Sends the group's name together with its id as the group registration number, so both must
	 * be set on the argument. Returns true only when the reply parses as an update message whose
	 * status is exactly "OK".
	 */
	public boolean updateAddressGroup(AddressBookGroup addressBookGroup) {
		boolean result = false;
		UpdateAddrGroupMessage msg = new UpdateAddrGroupMessage();
		msg.setConnectionId(connectionId);
		msg.setConnectionPassword(password);
		msg.setGroupName(addressBookGroup.getGroupName());
		msg.setGroupRegNo(addressBookGroup.getGroupId());

		String sendmsg = msg.buildSoapEnvelope();
		log.debug("soap envelope: " + sendmsg);

		byte[] buf = sendmsg.getBytes(Charset.forName("euc-kr"));
		HttpClient httpclient = createHttpClient();
		PostMethod httppost = createPostMethod(buf);

		httpStatus = HttpStatus.SC_OK;
		try {
			httpStatus = httpclient.executeMethod(httppost);
			log.debug("http status: " + httpStatus);
			if (HttpStatus.SC_OK != httpStatus) {
				return result;
			}

			String str = httppost.getResponseBodyAsString();
			log.debug("response: " + str);
			httppost.releaseConnection();

			StringReader reader = new StringReader(str);

			MoseMessageParser parser = new MoseMessageParser();
			IMoseMessage resMsg = parser.parse(reader, IMoseMessage.MOSE_MSG_UPDATE_ADDR_GROUP);

			if (resMsg.getType() == IMoseMessage.MOSE_MSG_SOAP_FAULT) {
				log.debug(resMsg.toString());
				return result;
			} else {
				msg = (UpdateAddrGroupMessage) resMsg;
				// String.equals is case-sensitive and accepts null, so a status of "OK" gives
				// true, while "ok" or a missing status (null) gives false.
				result = "OK".equals(msg.getSTATUS());
				return result;
			}
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			httppost.releaseConnection();
		}
		return result;
	}

	/**
	 * Only the group id is sent and the name is ignored. A false result covers both a refused
	 * delete and a transport or fault failure, so the return value alone cannot tell them apart.
	 */
	public boolean deleteAddressGroup(AddressBookGroup addressBookGroup) {
		boolean result = false;
		DeleteAddrGroupMessage msg = new DeleteAddrGroupMessage();
		msg.setConnectionId(connectionId);
		msg.setConnectionPassword(password);
		msg.setGroupRegNo(addressBookGroup.getGroupId());

		String sendmsg = msg.buildSoapEnvelope();
		log.debug("soap envelope: " + sendmsg);

		byte[] buf = sendmsg.getBytes(Charset.forName("euc-kr"));
		HttpClient httpclient = createHttpClient();
		PostMethod httppost = createPostMethod(buf);

		httpStatus = HttpStatus.SC_OK;
		try {
			httpStatus = httpclient.executeMethod(httppost);
			log.debug("http status: " + httpStatus);
			if (HttpStatus.SC_OK != httpStatus) {
				return result;
			}

			String str = httppost.getResponseBodyAsString();
			log.debug("response: " + str);
			httppost.releaseConnection();

			StringReader reader = new StringReader(str);

			MoseMessageParser parser = new MoseMessageParser();
			IMoseMessage resMsg = parser.parse(reader, IMoseMessage.MOSE_MSG_DELETE_ADDR_GROUP);

			if (resMsg.getType() == IMoseMessage.MOSE_MSG_SOAP_FAULT) {
				log.debug(resMsg.toString());
				return result;
			} else {
				msg = (DeleteAddrGroupMessage) resMsg;
				result = "OK".equals(msg.getSTATUS());
				return result;
			}
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			httppost.releaseConnection();
		}
		return result;
	}

	/**
	 * Builds a new item from the name and number, then delegates. The group id travels only in the
	 * request and is not stored on the item.
	 */
	public AddressBookItem addAddressItem(String groupId, String userName,
			String mobileNo) {
		AddressBookItem item = new AddressBookItem();
		item.setUserName(userName);
		item.setMobileNo(mobileNo);
		return this.addAddressItem(groupId, item);
	}

	/**
	 * Sends the group id, user name and mobile number. On success the given item gains the item
	 * registration number from the reply and is returned. Otherwise null comes back and the item
	 * is unchanged.
	 */
	public AddressBookItem addAddressItem(String groupId, AddressBookItem item) {

		AddAddrItemMessage msg = new AddAddrItemMessage();
		msg.setConnectionId(getConnectionId());
		msg.setConnectionPassword(getPassword());
		msg.setGroupRegNo(groupId);
		msg.setUserName(item.getUserName());
		msg.setMobileNo(item.getMobileNo());

		String sendmsg = msg.buildSoapEnvelope();
		log.debug("soap envelope: " + sendmsg);

		byte[] buf = sendmsg.getBytes(Charset.forName("euc-kr"));
		HttpClient httpclient = createHttpClient();
		PostMethod httppost = createPostMethod(buf);

		httpStatus = HttpStatus.SC_OK;
		try {
			httpStatus = httpclient.executeMethod(httppost);
			log.debug("http status: " + httpStatus);
			if (HttpStatus.SC_OK != httpStatus) {
				return null;
			}

			String str = httppost.getResponseBodyAsString();
			log.debug("response: " + str);
			httppost.releaseConnection();

			StringReader reader = new StringReader(str);

			MoseMessageParser parser = new MoseMessageParser();
			IMoseMessage resMsg = parser.parse(reader, IMoseMessage.MOSE_MSG_ADD_ADDR_ITEM);

			if (resMsg.getType() == IMoseMessage.MOSE_MSG_SOAP_FAULT) {
				log.debug(resMsg.toString());
				return null;
			} else {
				msg = (AddAddrItemMessage) resMsg;
				item.setItemRegNo(msg.getItemRegNo());
				return item;
			}
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			httppost.releaseConnection();
		}
		return null;
	}

	/**
	 * Needs both the owning group id and the item's registration number, plus the new name and
	 * number. The status is read here with getStatus, where the group methods use getSTATUS.
	 */
	public boolean updateAddressItem(String groupId, AddressBookItem item) {
		boolean result = false;

		UpdateAddrItemMessage msg = new UpdateAddrItemMessage();
		msg.setConnectionId(getConnectionId());
		msg.setConnectionPassword(getPassword());
		msg.setUserName(item.getUserName());
		msg.setMobileNo(item.getMobileNo());
		msg.setGroupRegNo(groupId);
		msg.setItemRegNo(item.getItemRegNo());

		String sendmsg = msg.buildSoapEnvelope();
		log.debug("soap envelope: " + sendmsg);

		byte[] buf = sendmsg.getBytes(Charset.forName("euc-kr"));
		HttpClient httpclient = createHttpClient();
		PostMethod httppost = createPostMethod(buf);

		httpStatus = HttpStatus.SC_OK;
		try {
			httpStatus = httpclient.executeMethod(httppost);
			log.debug("http status: " + httpStatus);
			if (HttpStatus.SC_OK != httpStatus) {
				return result;
			}

			String str = httppost.getResponseBodyAsString();
			log.debug("response: " + str);
			httppost.releaseConnection();

			StringReader reader = new StringReader(str);

			MoseMessageParser parser = new MoseMessageParser();
			IMoseMessage resMsg = parser.parse(reader, IMoseMessage.MOSE_MSG_UPDATE_ADDR_ITEM);

			if (resMsg.getType() == IMoseMessage.MOSE_MSG_SOAP_FAULT) {
				log.debug(resMsg.toString());
				return result;
			} else {
				msg = (UpdateAddrItemMessage) resMsg;
				result = "OK".equals(msg.getStatus());
				return result;
			}
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			httppost.releaseConnection();
		}
		return result;
	}

	/**
	 * Identifies the item by its registration number alone; no group id is sent.
	 */
	public boolean deleteAddressItem(AddressBookItem item) {
		boolean result = false;
		DeleteAddrItemMessage msg = new DeleteAddrItemMessage();
		msg.setConnectionId(getConnectionId());
		msg.setConnectionPassword(getPassword());
		msg.setItemRegNo(item.getItemRegNo());

		String sendmsg = msg.buildSoapEnvelope();
		log.debug("soap envelope: " + sendmsg);

		byte[] buf = sendmsg.getBytes(Charset.forName("euc-kr"));
		HttpClient httpclient = createHttpClient();
		PostMethod httppost = createPostMethod(buf);

		httpStatus = HttpStatus.SC_OK;
		try {
			httpStatus = httpclient.executeMethod(httppost);
			log.debug("http status: " + httpStatus);
			if (HttpStatus.SC_OK != httpStatus) {
				return result;
			}

			String str = httppost.getResponseBodyAsString();
			log.debug("response: " + str);
			httppost.releaseConnection();

			StringReader reader = new StringReader(str);

			MoseMessageParser parser = new MoseMessageParser();
			IMoseMessage resMsg = parser.parse(reader, IMoseMessage.MOSE_MSG_DELETE_ADDR_ITEM);

			if (resMsg.getType() == IMoseMessage.MOSE_MSG_SOAP_FAULT) {
				log.debug(resMsg.toString());
				return result;
			} else {
				msg = (DeleteAddrItemMessage) resMsg;
				result = "OK".equals(msg.getStatus());
				return result;
			}
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			httppost.releaseConnection();
		}
		return result;
	}

	/**
	 * Builds a client for main from the system properties mose.host, mose.port, mose.url, mose.id
	 * and mose.password, with placeholder connection values where one is unset.
	 */
	private static AddressBookClient createAddressBookClient() {
		String host = System.getProperty("mose.host", "203.0.113.10");
		// Integer.getInteger falls back to 13000 both when mose.port is unset and when it does not
		// parse as an integer, so mose.port=abc also gives 13000.
		int port = Integer.getInteger("mose.port", 13000).intValue();
		String url = System.getProperty("mose.url", "/");
		String connectionId = System.getProperty("mose.id", "YOUR_CONNECTION_ID");
		String password = System.getProperty("mose.password", "YOUR_PASSWORD");

		return new AddressBookClient(host, port, url, connectionId, password);
	}

	/**
	 * Runs one scenario, deleting group "14", against the server named by the system properties.
	 */
	public static void main(String[] args) throws Exception {
		AddressBookClient client = createAddressBookClient();

		testDeleteAddressGroup(client);
	}

	/**
	 * Each helper below posts one request with fixed sample data and logs the outcome at debug
	 * level. The ids "14" and "17" refer to a group and an item the server must already hold.
	 */
	private static void testAddAddressGroup(AddressBookClient client) {
		log.debug("testAddAddressGroup()");
		String groupName = "웬수들";
		AddressBookGroup addressGroup = client.addAddressGroup(groupName);
		String groupId = addressGroup.getGroupId();
		log.debug("groupId: " + groupId);
	}

	private static void testUpdateAddressGroup(AddressBookClient client) {
		log.debug("testUpdateAddressGroup()");
		AddressBookGroup addressBookGroup = new AddressBookGroup();
		addressBookGroup.setGroupId("14");
		addressBookGroup.setGroupName("사람들");
		boolean b = client.updateAddressGroup(addressBookGroup);
		log.debug("updated: " + b);
	}

	private static void testDeleteAddressGroup(AddressBookClient client) {
		log.debug("testDeleteAddressGroup()");
		AddressBookGroup addressBookGroup = new AddressBookGroup();
		addressBookGroup.setGroupId("14");

		boolean b = client.deleteAddressGroup(addressBookGroup);
		log.debug("deleted: " + b);
	}

	private static void testAddAddressItem(AddressBookClient client) {
		log.debug("testAddAddressItem()");
		AddressBookItem item = new AddressBookItem();
		item.setUserName("홍길동");
		item.setMobileNo("0100001234");
		String groupId = "14";
		item = client.addAddressItem(groupId, item);
		String moseId = item.getItemRegNo();
		log.debug("itemRegNo: " + moseId);
	}

	private static void testUpdateAddressItem(AddressBookClient client) {
		log.debug("testUpdateAddressItem()");
		AddressBookItem item = new AddressBookItem();
		item.setUserName("김철수");
		item.setMobileNo("0100005678");
		item.setItemRegNo("17");
		String groupId = "14";
		boolean b = client.updateAddressItem(groupId, item);
		log.debug("updated: " + b);
	}

	private static void testDeleteAddressItem(AddressBookClient client) {
		log.debug("testDeleteAddressItem()");
		AddressBookItem item = new AddressBookItem();
		item.setItemRegNo("17");
		boolean b = client.deleteAddressItem(item);
		log.debug("deleted: " + b);
	}

	/**
	 * Logs the parsed message through its toString, or "msg: null" on any failure.
	 */
	private static void testGetAddressBook(AddressBookClient client) {
		log.debug("testGetAddressBook()");
		AddressBookMessage msg = client.getAddressBook();
		log.debug("msg: " + msg);
	}
}
