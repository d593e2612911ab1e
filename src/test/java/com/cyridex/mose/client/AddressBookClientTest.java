/*
 * Exercises AddressBookClient against a MoseStubServer started fresh on a free loopback port
 * before each test and stopped after it, so no address book state carries between tests. The tests
 * read changes back through a later getAddressBook call, and also cover a wrong password and
 * connection release when a reply breaks off.
 */
package com.cyridex.mose.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cyridex.mose.addressbook.AddressBookGroup;
import com.cyridex.mose.addressbook.AddressBookItem;
import com.cyridex.mose.stub.MoseStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class AddressBookClientTest {

	private MoseStubServer stub;
	private AddressBookClient client;

	@Before
	public void startStub() throws Exception {
		// Port 0 lets the system pick a free port, which the client reads back through getPort.
		// Both sides use the same ID and password, so requests pass the stub's credential check.
		stub = new MoseStubServer(0, "tester", "secret");
		stub.start();
		client = new AddressBookClient("localhost", stub.getPort(), "/", "tester", "secret");
	}

	@After
	public void stopStub() {
		stub.stop();
	}

	@Test
	public void addressBookHoldsGroupsWithTheirItems() {
		AddressBookGroup friends = client.addAddressGroup("친구");
		client.addAddressGroup("회사");
		client.addAddressItem(friends.getGroupId(), "홍길동", "01012345678");

		// Groups come back in the order they were added. The second group got no item and gives an
		// empty array rather than null.
		AddressBookGroup[] groups = client.getAddressBook().getGroups();

		assertEquals(2, groups.length);
		assertEquals("친구", groups[0].getGroupName());
		assertEquals("회사", groups[1].getGroupName());
		assertEquals(0, groups[1].getItems().length);
		AddressBookItem item = groups[0].getItems()[0];
		assertEquals("홍길동", item.getUserName());
		assertEquals("01012345678", item.getMobileNo());
		// A field the item was never given reads back as an empty string, not null.
		assertEquals("", item.getOrganization());
	}

	@Test
	public void wrongPasswordGivesNullAndTheServersFault() {
		// Only the password on the existing client changes, so the stub's credential check fails
		// on the next call.
		client.setPassword("wrong");

		assertNull(client.getAddressBook());
		assertEquals("invalid connection id or password", client.getSoapFault().getFaultString());
	}

	@Test
	public void addRenameAndDeleteGroup() {
		AddressBookGroup group = client.addAddressGroup("가족");
		assertEquals(group.getGroupId(), client.getAddressBook().getGroups()[0].getGroupId());

		group.setGroupName("식구");
		assertTrue(client.updateAddressGroup(group));
		assertEquals("식구", client.getAddressBook().getGroups()[0].getGroupName());

		// A group ID that no group holds makes the stub answer with a fault, which
		// updateAddressGroup reports as false.
		AddressBookGroup unknown = new AddressBookGroup();
		unknown.setGroupId("999");
		unknown.setGroupName("없음");
		assertFalse(client.updateAddressGroup(unknown));

		// Quotes and an ampersand in the name check that the text survives both the request and
		// the reply unchanged.
		group.setGroupName("\"R&D\" 팀");
		assertTrue(client.updateAddressGroup(group));
		assertEquals("\"R&D\" 팀", client.getAddressBook().getGroups()[0].getGroupName());

		assertTrue(client.deleteAddressGroup(group));
		assertEquals(0, client.getAddressBook().getGroups().length);
	}

	@Test
	public void addUpdateAndDeleteItem() {
		String groupId = client.addAddressGroup("친구").getGroupId();
		AddressBookItem item = client.addAddressItem(groupId, "홍길동", "01012345678");
		assertEquals(item.getItemRegNo(), client.getAddressBook().getGroups()[0].getItems()[0].getItemRegNo());

		item.setUserName("김철수");
		item.setMobileNo("01098765432");
		assertTrue(client.updateAddressItem(groupId, item));
		AddressBookItem stored = client.getAddressBook().getGroups()[0].getItems()[0];
		assertEquals("김철수", stored.getUserName());
		assertEquals("01098765432", stored.getMobileNo());

		assertTrue(client.deleteAddressItem(item));
		assertEquals(0, client.getAddressBook().getGroups()[0].getItems().length);
	}

	@Test
	public void everyCallReleasesItsConnectionWhenTheReplyIsCutOff() throws Exception {
		// Each of the seven calls must release its connection exactly once even though every reply
		// breaks off. The null or false results show the client treats a broken reply as a failure
		// instead of throwing.
		CutOffServer server = new CutOffServer();
		AddressBookClient cutOff = server.client();
		AddressBookGroup group = new AddressBookGroup();
		group.setGroupId("1");
		AddressBookItem item = new AddressBookItem();
		item.setItemRegNo("2");

		assertNull(cutOff.getAddressBook());
		assertNull(cutOff.addAddressGroup("친구"));
		assertFalse(cutOff.updateAddressGroup(group));
		assertFalse(cutOff.deleteAddressGroup(group));
		assertNull(cutOff.addAddressItem("1", item));
		assertFalse(cutOff.updateAddressItem("1", item));
		assertFalse(cutOff.deleteAddressItem(item));
		server.stop();
		assertEquals(7, server.released);
	}
}
