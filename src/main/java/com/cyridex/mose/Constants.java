/*
 * Shared constants for the whole package, kept in an interface so classes can implement it or
 * refer to the names directly. They cover request status words, server mode and type names, and
 * XML namespace prefix and URN pairs. They also cover the content size limit, content usage and
 * service type codes, carrier codes, names and number prefixes, Y/N flags and success codes.
 */
package com.cyridex.mose;

public interface Constants {
	public static final String REQUEST_OK = "OK";
	public static final String REQUEST_FAILURE = "Failure";
	
	public static final String SERVER_MODE_LOCAL = "local";
	public static final String SERVER_MOSE_REMOTE = "remote";
	
	public static final String SERVER_TYPE_JEUS = "jeus";
	public static final String SERVER_TYPE_TOMCAT = "tomcat";
	public static final String SERVER_TYPE_JDBC = "jdbc";

	/**
	 * A prefix and URN pair go together as one namespace declaration, which
	 * MoseUtils.buildStartTag(name, nsPrefix, nsUrn) writes as prefix:name xmlns:prefix="urn".
	 */
	public static final String MOSE_MESSAGE_URN = "http://www.vendor.example/mose/1.0";
	public static final String MOSE_NS_PREFIX = "mose";

	public static final String MOSE_ADDRESSBOOK_URN = "http://www.vendor.example/mose/addressbook/1.0";
	
	public static final String NS_SKT_PREFIX = "X-SKT";
	public static final String NS_SKT_SCHEMA = "http://vmg.carrier.example:8080/soap/skt-schema.xsd";
	
	public static final String CONTENT_TYPE_TEXT_SKT_XT = "text/skt-xt";
	/**
	 * Evaluates to 307200; the unit is not stated here.
	 */
	public static final int CONTENTS_MAX_SIZE = 300 * 1024;

	/**
	 * Usage codes run 0 to 2, with 0 meaning both uses, so a new usage needs a fresh value.
	 */
	public static final int X_SKT_CONTENT_USAGE_BOTH = 0;		// Contents 용도 - 문자(MM/SMS) / 대기화면
	public static final int X_SKT_CONTENT_USAGE_MESSAGING = 1;	// Contents 용도 - 문자(MM/SMS)
	public static final int X_SKT_CONTENT_USAGE_BACKGROUND = 2;	// Contents 용도 - 대기화면
	
	public static final int X_SKT_SERVICE_TYPE_NORMAL = 0;		// Service Type - 일반
	public static final int X_SKT_SERVICE_TYPE_ATTACHMENT = 1;	// - 첨부물
	public static final int X_SKT_SERVICE_TYPE_INTRO = 2;		// - 본문 인트로
	public static final int X_SKT_SERVICE_TYPE_ENVELOPE = 3;	// - 편지지
	public static final int X_SKT_SERVICE_TYPE_RELAY = 4;		// - 중계
	public static final int X_SKT_SERVICE_TYPE_BACKGROUND_IMAGE = 5; // - 배경화면

	/** SAS code 정의 */
	
	// 이통사 구분 코드
	public static final int TELCO_SKT = 1;
	/**
	 * Carrier codes 1, 2 and 4 each occupy a separate bit, so OR-ing them never collides; SKT|LGT
	 * gives 5 and both bits can be recovered.
	 */
	public static final int TELCO_KTF = 2;
	public static final int TELCO_LGT = 4;
	
	public static final String TELCO_NAME_SKT = "SKT";
	public static final String TELCO_NAME_KTF = "KTF";
	public static final String TELCO_NAME_LGT = "LGT";

	/**
	 * Two prefixes each belong to SKT and KTF and one to LGT, while PREFIX_COMMON is kept apart
	 * from all three.
	 */
	public static final String PREFIX_SKT = "011";
	public static final String PREFIX_SKT_EX = "017";
	public static final String PREFIX_KTF = "016";
	public static final String PREFIX_KTF_EX = "018";
	public static final String PREFIX_LGT = "019";
	public static final String PREFIX_COMMON = "010";
	
	public static final String FLAG_Y = "Y";
	public static final String FLAG_N = "N";
	
	/** MOBILE Server HTTP Response 정의 */
	public static final String KTF_SUCCESS = "1000";
	/**
	 * All four success codes share "1000", so a comparison against any of them gives the same
	 * answer until one is changed.
	 */
	public static final String SKT_SUCCESS = "1000";
	public static final String LGT_SUCCESS = "1000";
	
	public static final String MOSE_SUCCESS = "1000";
}
