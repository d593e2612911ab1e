/*
 * Tests MoseClient end to end against a MoseStubServer restarted on a free loopback port for each
 * test. The send tests pass a request, then read back what the stub stored through getMessage and
 * what requestResult reports for each receiver. Other tests cover a wrong password, requests
 * refused before anything is sent, a port with no listener, connection release on cut-off replies,
 * UserInfo equality and date formatting from two threads.
 */
package com.cyridex.mose.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cyridex.mose.stub.MoseStubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.xml.soap.AttachmentPart;
import javax.xml.soap.SOAPMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MoseClientTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private MoseStubServer stub;
	private MoseClient client;

	@Before
	public void startStub() throws Exception {
		stub = new MoseStubServer(0, "tester", "secret");
		stub.start();
		client = MoseClient.createMoseClient("localhost", stub.getPort(), "/", "tester", "secret");
	}

	@After
	public void stopStub() {
		stub.stop();
	}

	@Test
	public void sendWithAttachmentsThenRequestResultPerReceiver() throws Exception {
		SubmitRequest req = MoseClient.createSubmitRequest();
		req.setSenderPhoneNo("0212345678");
		req.setReceiverList("홍길동", "01112345678");
		req.setReceiverList("김철수", "0161234567");
		req.setSubject("안녕하세요");
		req.setMsgText("본문");
		req.setAttachFiles(file("photo.jpg", 100).getPath());
		req.setAttachFiles(file("clip.k3g", 200).getPath());

		SubmitResponse res = client.send(req, 5000);
		assertTrue(res.isSuccess());
		// The first part is the text, shown by its content type alone. Each attachment follows as
		// its content ID and type, in the order of the setAttachFiles calls.
		assertEquals("text/plain; charset=euc-kr|<photo.jpg> image/jpeg|<clip.k3g> video/k3g",
				parts(stub.getMessage(res.getMessageId())));

		MessageStatus[] statuses = client.requestResult(res.getMessageId(), 5000);
		// There is one status per receiver, in the order the receivers were added. The carrier
		// comes from the stub's rule for the start of each number.
		assertEquals(2, statuses.length);
		assertEquals("01112345678", statuses[0].getPhoneNo());
		assertEquals("홍길동", statuses[0].getRecipient());
		assertEquals("SKT", statuses[0].getTelco());
		assertEquals("0161234567", statuses[1].getPhoneNo());
		assertEquals("KTF", statuses[1].getTelco());
		assertEquals(res.getMessageId(), statuses[1].getMessageId());
	}

	@Test
	public void sendTextOnly() throws Exception {
		SubmitResponse res = client.send("0212345678", receivers(), "제목", "문자 메시지", 5000);

		assertTrue(res.isSuccess());
		SOAPMessage sent = stub.getMessage(res.getMessageId());
		assertEquals("제목", sent.getSOAPBody().getElementsByTagName("Subject").item(0).getTextContent());
		AttachmentPart text = (AttachmentPart) sent.getAttachments().next();
		// The plain text arrives wrapped in an HTML page and stored as EUC-KR bytes, so it is
		// decoded with that charset here.
		assertEquals("<HTML><HEAD></HEAD><BODY>문자 메시지</BODY></HTML>",
				new String(text.getRawContentBytes(), "euc-kr"));
	}

	@Test
	public void sendByTypeCarriesImageSoundOrBoth() throws Exception {
		// The 20480-byte image is still accepted, since types 2 and 4 send it; one byte more is
		// refused in badRequestsAreRefusedBeforeSending.
		File img = file("a.jpg", 20480);
		File mmf = file("b.ma3", 300);
		String[] expected = { null,
				"text/html; charset=euc-kr|<img_01.jpg> image/jpeg",
				"text/html; charset=euc-kr|<mmf_01.mmf> audio/ma3",
				"text/html; charset=euc-kr|<img_01.jpg> image/jpeg|<mmf_01.mmf> audio/ma3" };
		// The loop variable runs from 1 to 3 and is sent as type + 1, so "2" must carry only the
		// image, "3" only the sound and "4" both, and expected[0] is never read. The content IDs
		// are img_01.jpg and mmf_01.mmf whatever the files are called.
		for (int type = 1; type < expected.length; type++) {
			SubmitResponse res = client.send("0212345678", receivers(), String.valueOf(type + 1),
					"제목", "본문", img, mmf, 5000);
			assertEquals(expected[type], parts(stub.getMessage(res.getMessageId())));
		}
	}

	@Test
	public void wrongPasswordGivesTheServersFault() {
		client.setPassword("wrong");

		SubmitResponse res = client.send("0212345678", receivers(), "제목", "본문", 5000);

		assertFalse(res.isSuccess());
		assertEquals("invalid connection id or password", res.getSoapFault().getFaultString());
	}

	@Test
	public void badRequestsAreRefusedBeforeSending() throws Exception {
		char[] longText = new char[1001];
		Arrays.fill(longText, 'a');
		// Each case must throw IllegalArgumentException from send. The cases are: no sender, a
		// seven-digit receiver number, an empty receiver list, no subject, 1001 characters of
		// text, a 20481-byte JPEG, and a GIF of any size.
		assertRefused(null, receivers(), "제목", "본문", null, null);
		assertRefused("0212345678", receivers("0101234"), "제목", "본문", null, null);
		assertRefused("0212345678", new ArrayList(), "제목", "본문", null, null);
		assertRefused("0212345678", receivers(), null, "본문", null, null);
		assertRefused("0212345678", receivers(), "제목", new String(longText), null, null);
		assertRefused("0212345678", receivers(), "제목", "본문", "a.jpg", new byte[20481]);
		assertRefused("0212345678", receivers(), "제목", "본문", "a.gif", new byte[10]);
		try {
			MoseClient.createSubmitRequest().setAttachFiles(file("a.gif", 10).getPath());
			fail("a .gif attachment was accepted");
		} catch (IllegalArgumentException expectedException) {
		}
		// The stub numbers its first stored message 1, so null here shows that none of the refused
		// requests reached it.
		assertNull(stub.getMessage("1"));
	}

	@Test
	public void serverNotListening() throws Exception {
		// Binding port 0 and then closing the socket leaves a port that nothing listens on.
		ServerSocket socket = new ServerSocket(0);
		client.setPort(socket.getLocalPort());
		socket.close();

		SubmitResponse res = client.send("0212345678", receivers(), "제목", "본문", 5000);

		// The failed connection comes back as an ERR_404 fault rather than an exception, and
		// requestResult gives null.
		assertEquals("ERR_404", res.getSoapFault().getFaultCode());
		assertNull(client.requestResult("1", 5000));
	}

	@Test
	public void connectionIsReleasedWhenTheReplyIsCutOff() throws Exception {
		CutOffServer server = new CutOffServer();
		MoseClient cutOff = server.client();
		MmsMonitor monitor = new MmsMonitor();
		monitor.setMessageId("1");

		assertEquals("ERR_404", cutOff.send("0212345678", receivers(), "제목", "본문", 5000)
				.getSoapFault().getFaultCode());
		assertNull(cutOff.requestResult("1", 5000));
		assertNull(cutOff.monitor(monitor));
		server.stop();
		// send, requestResult and monitor each release their connection once, giving 3.
		assertEquals(3, server.released);
	}

	@Test
	public void receiversWithTheSameNumberAreOneKeyOfAHashSet() {
		Set users = new HashSet();
		users.add(new UserInfo("홍길동", "01012345678"));
		users.add(new UserInfo("길동", "01012345678"));

		// UserInfo objects with the same phone number are equal and hash alike whatever their
		// names, so the set keeps only one.
		assertEquals(1, users.size());
	}

	@Test
	public void datesFormattedFromTwoThreadsAtOnceStayIntact() throws Exception {
		final List wrong = Collections.synchronizedList(new ArrayList());
		Thread[] threads = new Thread[2];
		for (int t = 0; t < threads.length; t++) {
			// Thread 0 uses Date 0 and thread 1 uses Date 1 times the constant. The expected text
			// comes from a private SimpleDateFormat with the same pattern in the default time
			// zone, so any mismatch points at toDateString.
			final Date date = new Date(t * 4102444800000L);
			final String expected = new SimpleDateFormat("yyyyMMddHHmmss").format(date);
			threads[t] = new Thread() {
				public void run() {
					try {
						// Twenty thousand calls per thread give the two threads many chances to
						// overlap. Wrong strings and exceptions are both collected, and the list
						// must end empty.
						for (int i = 0; i < 20000; i++) {
							String formatted = AbstractSoapMessage.toDateString(date);
							if (!expected.equals(formatted)) {
								wrong.add(formatted);
							}
						}
					} catch (RuntimeException e) {
						wrong.add(e);
					}
				}
			};
			threads[t].start();
		}
		threads[0].join();
		threads[1].join();
		assertEquals(new ArrayList(), wrong);
	}

	private void assertRefused(String sender, List users, String subject, String text,
			String contentName, byte[] contentData) {
		try {
			client.send(sender, users, subject, text, contentName, contentData, 5000);
			fail("accepted: " + sender + " " + users + " " + subject + " " + contentName);
		} catch (IllegalArgumentException expected) {
		}
	}

	private static List receivers() {
		return receivers("01012345678");
	}

	private static List receivers(String phoneNo) {
		List users = new ArrayList();
		users.add(new UserInfo("홍길동", phoneNo));
		return users;
	}

	/**
	 * Writes size zero bytes into the rule's temporary folder, which is removed after the test;
	 * only the name and size matter to the client.
	 */
	private File file(String name, int size) throws Exception {
		File file = new File(folder.getRoot(), name);
		FileOutputStream out = new FileOutputStream(file);
		out.write(new byte[size]);
		out.close();
		return file;
	}

	/**
	 * The stored message's parts as "type" for the text and "content-id type" for the others.
	 */
	private static String parts(SOAPMessage message) {
		StringBuffer sb = new StringBuffer();
		for (Iterator iter = message.getAttachments(); iter.hasNext();) {
			AttachmentPart part = (AttachmentPart) iter.next();
			// The first part is appended without a separator or content ID. Each later part gets
			// "|", its content ID and a space before its type.
			if (sb.length() > 0) {
				sb.append("|").append(part.getContentId()).append(" ");
			}
			sb.append(part.getContentType());
		}
		return sb.toString();
	}
}
