/*
 * Checks two SOAP message classes by their text. An AuthMessage envelope must be read back by
 * MoseMessageParser as the same user, and a HistoryMessage response must list its entries.
 */
package com.cyridex.mose.soap.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;

import org.junit.Test;

public class MoseMessageTest {

	@Test
	public void authEnvelopeParsesBackToTheSameUser() {
		AuthMessage message = new AuthMessage();
		message.setUserId("sampleuser");
		message.setPassword("dddddd");

		// The type argument tells the parser which message class to build, so the cast below holds
		// only because MOSE_MSG_AUTH is passed.
		IMoseMessage parsed = new MoseMessageParser().parse(
				new StringReader(message.buildSoapEnvelope()), IMoseMessage.MOSE_MSG_AUTH);

		AuthMessage auth = (AuthMessage) parsed;
		assertEquals("sampleuser", auth.getUserId());
		assertEquals("dddddd", auth.getPassword());
	}

	@Test
	public void historyResponseCarriesEveryEntryInOrder() {
		HistoryMessage message = new HistoryMessage();
		message.addHistory(history("101", "첫째", "20240101093000", "20240101093005"));
		message.addHistory(history("102", "둘째", "20240102093000", "20240102093005"));

		String envelope = message.buildResponseSoapEnvelope();

		// Each entry must appear as one Message block with CRLF between its tags. The check first
		// > 0 requires envelope text before the first block, and second > first keeps the
		// addHistory order.
		int first = envelope.indexOf("<Message>\r\n<MSG_ID>101</MSG_ID>\r\n<Subject>첫째</Subject>\r\n"
				+ "<RequestDate>20240101093000</RequestDate>\r\n<SendDate>20240101093005</SendDate>\r\n</Message>");
		int second = envelope.indexOf("<Message>\r\n<MSG_ID>102</MSG_ID>\r\n<Subject>둘째</Subject>\r\n"
				+ "<RequestDate>20240102093000</RequestDate>\r\n<SendDate>20240102093005</SendDate>\r\n</Message>");
		assertTrue(envelope, first > 0 && second > first);
	}

	private static MessageHistoryDTO history(String id, String subject, String requestDate, String sendDate) {
		MessageHistoryDTO dto = new MessageHistoryDTO();
		dto.setMessageId(id);
		dto.setSubject(subject);
		dto.setRequestDate(requestDate);
		dto.setSendDate(sendDate);
		return dto;
	}
}
