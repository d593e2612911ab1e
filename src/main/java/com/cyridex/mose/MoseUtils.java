package com.cyridex.mose;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.apache.soap.encoding.soapenc.Base64;

public class MoseUtils {
	private static Logger log = Logger.getLogger(MoseUtils.class);

	/**
	 * Null becomes "" and surrounding whitespace is dropped, so callers never get null back.
	 */
	public static String cleanString(String str) {
		if(str == null) return "";
		return str.trim();
	}
	
	/**
	 * XML 문서의 <b><code>startTag</code></b>를 생성한다.(<code>&lt;startTag></code>)
	 * @param name <b><code>startTag</code></b>의 이름
	 * @return XML <b><code>startTag</code></b>문자열
	 */
	public static String buildStartTag(String name) {
		// The name is appended without escaping, so it must already be a legal XML name.
		StringBuffer sb = new StringBuffer("<");
		sb.append(name).append(">");

		return sb.toString();
	}
	
	public static String buildStartTag(String name, String nsPrefix, String nsUrn) {
		StringBuffer sb = new StringBuffer("<");
		sb.append(nsPrefix).append(":").append(name)
			.append(" xmlns:").append(nsPrefix).append("=\"").append(nsUrn).append("\">");

		return sb.toString();
	}
	
	/**
	 * Unlike the overload below, attrMap must not be null, and no value may be null. Keys go in
	 * raw and values are escaped.
	 */
	public static String buildStartTag(String name, String nsPrefix, String nsUrn, Map attrMap) {
		StringBuffer sb = new StringBuffer();
		sb.append("<").append(nsPrefix).append(":").append(name)
			.append(" xmlns:").append(nsPrefix).append("=\"").append(nsUrn).append("\" ");

		Set set = attrMap.entrySet();
		for(Iterator iter = set.iterator() ; iter.hasNext();) {
			Map.Entry entry = (Map.Entry)iter.next();
			sb.append(" ").append(entry.getKey()).append("=\"").append(toAttributeValue(entry.getValue().toString())).append("\"");
		}
		sb.append(">");

		return sb.toString();
	}

	/**
	 * XML <b><code>startTag</code></b>를 생성한다. <b><code>startTag</code></b>의 
	 * attribute을 함께 세팅한다.
	 * @param name XML <b><code>startTag</code></b>이름
	 * @param attrMap <b><code>startTag</code></b>에 포함될 Attribute<name, value> Map
	 * @return XML <b><code>startTag</code></b>문자열(<code>&lt;name attr1="value1" attr2="value2" ></code>)
	 */
	public static String buildStartTag(String name, Map attrMap) {
		return buildStartTag(name, attrMap, false);
	}
	
	/**
	 * XML <b><code>startTag</code></b>를 생성한다. <b><code>startTag</code></b>의 
	 * attribute을 함께 세팅한다.
	 * @param name XML <b><code>startTag</code></b>이름
	 * @param attrMap <b><code>startTag</code></b>에 포함될 Attribute<name, value> Map
	 * @return XML <b><code>startTag</code></b>문자열(<code>&lt;name attr1="value1" attr2="value2" ></code>)
	 */
	public static String buildStartTag(String name, Map attrMap, boolean empty) {
		// A null map gives a plain "<name>", and the empty flag is ignored in that case.
		if(attrMap == null) {
			return buildStartTag(name);
		}
		
		StringBuffer sb = new StringBuffer();
		sb.append("<").append(name);
		Set set = attrMap.entrySet();
		for(Iterator iter = set.iterator() ; iter.hasNext();) {
			Map.Entry entry = (Map.Entry)iter.next();
			sb.append(" ").append(entry.getKey()).append("=\"").append(toAttributeValue(entry.getValue().toString())).append("\"");
		}
		// With empty set, the tag closes itself, e.g. <item a="1"/>, so no end tag may follow it.
		sb.append(empty ? "/" : "").append(">");
		
		return sb.toString();
	}
	
	/**
	 * XML의 <b><code>endTag</code></b>를 생성한다.(<code>&lt;/name></code>)
	 * @param name <b><code>endTag</code></b>의 이름
	 * @return XML <b><code>endTag</code></b>(<code>&lt;/name></code>)
	 */
	public static String buildEndTag(String name) {
		StringBuffer sb = new StringBuffer("</");
		sb.append(name).append(">");

		return sb.toString();
	}
	
	/**
	 * 네임스페이스 prefix가 붙은 XML <b><code>endTag</code></b>를 생성한다.
	 * @param name XML <b><code>endTag</code></b>이름
	 * @param nsPrefix  네임스페이스 prefix
	 * @return XML <b><code>endTag</code></b>문자열(<code>&lt;/prefix:name></code>)
	 */
	public static String buildEndTag(String name, String nsPrefix) {
		StringBuffer sb = new StringBuffer("</");
		sb.append(nsPrefix).append(":").append(name).append(">");

		return sb.toString();
	}
	
	/**
	 * XML <b><code>field</code></b>를 생성한다.(<code>&lt;field>value&lt;/field></code>)
	 * @param field <b><code>field</code></b>의 이름
	 * @param value <b><code>field</code></b>의 값 
	 * @return XML <b><code>field</code></b>문자열(<code>&lt;field>value&lt;/field></code>)
	 */
	public static String buildTextElement(String field, String value) {
		return buildTextElement(field, cleanString(value), false);
	}
	
	/**
	 * XML <b><code>field</code></b>를 생성한다.(<code>&lt;field>value&lt;/field></code>)
	 * @param field <b><code>field</code></b>의 이름
	 * @param value <b><code>field</code></b>의 값 
	 * @return XML <b><code>field</code></b>문자열(<code>&lt;field>value&lt;/field></code>)
	 */
	public static String buildTextElement(String field, String value, boolean cdata) {
		// Without cdata the trimmed value is escaped. With cdata it is written raw, so it must not
		// contain "]]>". A null value gives an empty element such as <f></f>.
		StringBuffer sb = new StringBuffer();
		sb.append(buildStartTag(field));
		sb.append(cdata ? "<![CDATA[" : "");
		sb.append(cdata ? cleanString(value) : toAttributeValue(cleanString(value)));
		sb.append(cdata ? "]]>" : "");
		sb.append(buildEndTag(field));
		
		return sb.toString();
	}

	/**
	 * attribute value 값에 "<", ">", "&", "\"" 문자가 포함되어 있을 경우, 변환한다.
	 * @param str 변환할 값
	 */
	public static String toAttributeValue(String str) {
		// Null in gives null out. For example, a<b&"c" becomes a&lt;b&amp;&quot;c&quot;. The
		// apostrophe is left as is, so values must sit inside double quotes, as the builders here
		// use.
		if(str == null) return null;
		
		StringBuffer sb = new StringBuffer();
		
		int len = str.length();
		for(int i = 0 ; i < len ; i ++) {
			char c = str.charAt(i);
			
			switch(c) {
			case '<' :
				sb.append("&lt;");
				break;
			case '>' :
				sb.append("&gt;");
				break;
			case '&' :
				sb.append("&amp;");
				break;
			case '"' :
				sb.append("&quot;");
				break;
			default :
				sb.append(c);
			}
		}
		
		return sb.toString();
	}
	
	/**
	 * This is plain Base64 and decodePassword reverses it. getBytes() uses the platform default
	 * charset, so both sides need the same default for non-ASCII text to survive. A null source
	 * throws.
	 */
	public static String encodePassword(String source) {
		return Base64.encode(source.getBytes());
	}
	
	public static String decodePassword(String encPass) {
		return new String(Base64.decode(encPass));
	}
}
