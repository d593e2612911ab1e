/*
 * Sends MMS messages to a relay server as SOAP bodies over HTTP, and asks the same server for
 * delivery results. A client holds the host, port, URL path, connection id and password, set by
 * constructor, factory or setters; validate checks them but is not called by the send methods. The
 * send overloads check the sender, recipients, subject and text, then fill an MmsMessage with a
 * text or HTML part and any binary parts. Each overload that does not return null ends in
 * send(MmsMessage, int), which posts the built body through createHttpClient and createPostMethod
 * and parses the reply. monitor and requestResult post an MmsMonitor body and parse the reply into
 * MessageStatus objects. httpStatus is instance state that each post overwrites, so it only
 * reflects the most recent call on this instance.
 */
package com.cyridex.mose.client;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.Charset;
import java.util.List;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.ByteArrayRequestEntity;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.RequestEntity;
import org.apache.commons.httpclient.params.HttpConnectionManagerParams;
import org.apache.log4j.Logger;

public class MoseClient {

    /**
     * Shared class logger: debug level dumps whole request and response bodies, info level logs
     * one outcome line per exchange.
     */
    private static Logger log = Logger.getLogger(MoseClient.class);

    /**
     * Reset to SC_OK before each post and then set from executeMethod; if the post throws, the
     * reset value stays, so after a transport failure getHttpStatus reports 200.
     */
    protected int httpStatus = HttpStatus.SC_OK;
    protected String host;
    /**
     * -1 marks the port as unset; validate rejects exactly this value and no other.
     */
    protected int port = -1;
    protected String url;
    protected String connectionId;
    protected String password;
    protected SubmitRequest submitReq = null;
    protected SoapFault soapFault = null;

    public MoseClient() {
    }

    /**
     * Stores the connection settings without checking them; validate is the only check and the
     * send methods do not run it.
     */
    public MoseClient(String host, int port,
            String url, String connID, String connPW) {
        this.host = host;
        this.port = port;
        this.url = url;
        this.connectionId = connID;
        this.password = connPW;
    }

    /**
     * 이동통신회사의 중계서버에 메시지를 전송하기 위한 MoseClient 를 생성한다.
     *
     * @return MoseClient
     */
    public static MoseClient createMoseClient(String host, int port,
            String soapUrl, String connID, String connPW) {

        // If construction throws, the stack trace is printed and null is returned instead of a
        // client.
        MoseClient mc = null;
        try {
            if (mc == null) {
                mc = new MoseClient(host, port, soapUrl, connID, connPW);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mc;
    }
    
    /**
     * The returned client has no host, URL or credentials and port -1, so the setters must fill
     * them before validate passes or a post can reach a server.
     */
    public static MoseClient createMoseClient(){
    	MoseClient mc = null;
        try {
            if (mc == null) {
                mc = new MoseClient();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mc;
    }

    /**
     *
     * @return SubmitRequest
     */
    public static SubmitRequest createSubmitRequest() {
        // Gives an empty request for send(SubmitRequest, int) to fill; that method rejects it
        // until sender, receivers and subject are set.
        return new SubmitRequest();
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getConnectionId() {
        return connectionId;
    }

    public void setConnectionId(String connectionId) {
        this.connectionId = connectionId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Checks run in the order host, port, URL, id, password and the first failure throws
     * IllegalStateException, so the method returns true or throws and never returns false. Only
     * null and -1 are rejected; an empty host or password passes.
     */
    public boolean validate() {
        if (host == null) {
            throw new IllegalStateException("host is null!");
        }
        if (port == -1) {
            throw new IllegalStateException("invalid port!");
        }
        if (url == null) {
            throw new IllegalStateException("url is null!");
        }
        if (connectionId == null) {
            throw new IllegalStateException("connection id is null!");
        }
        if (password == null) {
            throw new IllegalStateException("password is null");
        }

        return true;
    }

    /**
     * Wraps the text in a bare HTML page with no escaping, e.g. "hi" gives
     * "<HTML><HEAD></HEAD><BODY>hi</BODY></HTML>"; markup inside the text becomes part of the
     * page.
     */
    private String buildHtml(String text) {
        return new StringBuffer("<HTML><HEAD></HEAD><BODY>").append(text).
                append("</BODY></HTML>").toString();
    }

    /**
     * Builds a CRLF-separated page that references each attachment by "cid:" plus its content
     * name, placed before the message text, so the receiving side can link each tag to the binary
     * part carrying that name.
     */
    private String buildHtml(String text, List attachFiles) {
        StringBuffer result = new StringBuffer();
        String ln = "\r\n";

        result.append("<HTML>").append(
                ln);
        result.append("<HEAD>").append(ln);
        result.append("</HEAD>").append(
                ln);
        result.append("<BODY>").append(
                ln);
        // attachFiles must be non-null and hold only AttachInfo objects, otherwise the size call
        // or the cast throws.
        for (int i = 0; i < attachFiles.size(); i++) {
            AttachInfo attachInfo = (AttachInfo) attachFiles.get(i);
            // indexOf must be above 0, so the subtype has to follow a type prefix: "image/jpeg"
            // gives 5 and adds an IMG tag, while a bare "/jpeg" gives 0 and adds nothing. A type
            // matching both checks gets both tags.
            if (attachInfo.getContentType().indexOf("/jpeg") > 0 ||
                    attachInfo.getContentType().indexOf("/sis") > 0) {
                result.append(
                        new StringBuffer("<IMG SRC=\"cid:").append(attachInfo.
                        getContentName()).append("\">").toString()).append(
                        ln);
            }
            // Audio whose type contains "/ma3", e.g. "audio/ma3", is referenced as a background
            // sound rather than an image.
            if (attachInfo.getContentType().indexOf("/ma3") > 0) {
                result.append(new StringBuffer(
                        "<BGSound SRC=\"cid:").append(attachInfo.getContentName())
                        .append("\">").toString()).append(ln);
            }
        }

        result.append(text).append(ln);
        result.append("</BODY>").append(ln);
        result.append("</HTML>");

        return result.toString();
    }

    /**
     * Puts the text, a line break, then an image whose "cid:" source must equal the Content-ID of
     * the binary part, e.g. imgName "img_01.jpg" gives <IMG SRC="cid:img_01.jpg"> to match the
     * part id <img_01.jpg>.
     */
    private String buildImgHtml(String text, String imgName) {
        return new StringBuffer("<HTML><HEAD></HEAD><BODY>" + text +
                "<BR/><IMG SRC=\"cid:").append(imgName).append("\">").append
                ("</BODY></HTML>").toString();
    }

    /**
     * Same layout as buildImgHtml, but the cid reference is a BGSound tag for the ringtone part.
     */
    private String buildMmfHtml(String text, String mmfName) {
        return new StringBuffer("<HTML><HEAD></HEAD><BODY>" + text +
                "<BR/><BGSound SRC=\"cid:").append(mmfName).append("\">").append
                ("</BODY></HTML>").toString();
    }

    /**
     * Unlike the single-attachment pages, the image comes first, then the text, then the sound
     * tag; both cid names must match the parts added by the nine-argument send.
     */
    private String buildImgMmfHtml(String text, String imgName, String mmfName) {
        return new StringBuffer("<HTML><HEAD></HEAD><BODY><IMG SRC=\"cid:").
                append(imgName).append("\"><BR/>").append(text).append(
                "<BR/>").append
                ("<BGSound SRC=\"cid:").append(mmfName).append("\">").append
                ("</BODY></HTML>").toString();
    }

    /**
     * Uses BGSound for the movie name exactly like buildMmfHtml does.
     */
    private String buildMovHtml(String text, String movName) {
        return new StringBuffer("<HTML><HEAD></HEAD><BODY>" + text +
                "<BR/><BGSound SRC=\"cid:").append(movName).append("\">").append
                ("</BODY></HTML>").toString();
    }

    /**
     * Checks only null and length; characters are not examined, so "010-123456" (10 characters)
     * passes and "01012345678" (11) passes, while "010-1234-5678" (13) fails.
     */
    private static boolean validatePhoneNumber(String phoneNo) {
        if (phoneNo == null) {
            return false;
        }

        // 휴대폰번호 자리수 10자리(구번호) or 11자리(신번호)
        if (phoneNo.length() != 10 && phoneNo.length() != 11) {
            return false;
        }
        return true;
    }

    /**
     * Checks only that every character is a digit, with no length limit, so an empty string
     * passes; Character.isDigit also accepts non-ASCII digits. A null argument would throw, which
     * is why send(SubmitRequest, int) tests for null first.
     */
    private static boolean validatePhoneDigits(String phoneNo) {
        for (int i = 0; i < phoneNo.length(); i++) {
            char ch = phoneNo.charAt(i);
            if (!Character.isDigit(ch)) {
                return false;
            }
        }
        return true;
    }

    /**
     * SubmitREQ 메시지를 전송
     *
     * @param submitReq
     *            SubmitRequest
     * @param timeOut
     *            전송지연 타임아웃을 지정한다. (1/1000초)
     */
    public SubmitResponse send(SubmitRequest submitReq, int timeOut) {
        // Each check throws IllegalArgumentException at the first bad field, before any network
        // call. The sender must be all digits of any length while each receiver must be 10 or 11
        // characters; text goes as a plain-text part, and attachments are copied with their own
        // type, id and disposition without the size or extension limits the other overloads apply.
        MmsMessage mmsMsg = new MmsMessage();

        if (submitReq.getSenderPhoneNo() == null) {
            throw new IllegalArgumentException("회신번호가 입력되지 않았습니다.");
        }
        if (!MoseClient.validatePhoneDigits(submitReq.
                                             getSenderPhoneNo())) {
            throw new IllegalArgumentException(
                    new StringBuffer("회신 전화 번호 포맷이 적합하지 않습니다. - ").append(
                    submitReq.
                    getSenderPhoneNo()).toString());
        }
        mmsMsg.setCallback(submitReq.getSenderPhoneNo());

        if (submitReq.getReceiverList() == null ||
            submitReq.getReceiverList().size() == 0) {
            throw new IllegalArgumentException("수신인이 설정되지 않았습니다.");
        }
        // Receiver list entries must be UserInfo objects; each is validated then added, so one bad
        // entry aborts the whole send.
        int len = submitReq.getReceiverList().size();
        for (int i = 0; i < len; i++) {
            UserInfo user = (UserInfo) submitReq.getReceiverList().get(i);
            if (!MoseClient.validatePhoneNumber(user.getPhoneNumber())) {
                throw new IllegalArgumentException(
                        new StringBuffer("수신 전화 번호 포맷이 적합하지 않습니다. - ").append(
                        user.getPhoneNumber()).toString());
            }
            mmsMsg.addRecipient(user);
        }

        if (submitReq.getSubject() == null) {
            throw new IllegalArgumentException("제목이 설정되지 않았습니다.");
        }
        mmsMsg.setSubject(submitReq.getSubject());
        // The sending date is copied only when set; otherwise the message carries none from this
        // request.
        if (submitReq.getSendingDate() != null) {
            mmsMsg.setSendingDate(submitReq.getSendingDate());
        }

        // A null text is replaced with "" inside the caller's SubmitRequest, so the caller sees
        // the change after the call.
        if (submitReq.getMsgText() == null) {
            submitReq.setMsgText("");
        }
        // The limit counts the bytes of the text in EUC-KR, the charset it is sent in.
        if (submitReq.getMsgText().getBytes(Charset.forName("euc-kr")).length > 1000) {
            throw new IllegalArgumentException("메시지 길이가 1000byte를 초과하였습니다.");
        }

        mmsMsg.addTextAttachment(submitReq.getMsgText(),
                                 "text/plain; charset=euc-kr");

        // getAttachFiles must return a non-null list of AttachInfo; an empty list sends only the
        // text part.
        List attachFiles = submitReq.getAttachFiles();
        for (int i = 0; i < attachFiles.size(); i++) {
            AttachInfo attachInfo = (AttachInfo) attachFiles.get(i);
            mmsMsg.addBinaryContent(attachInfo.getContentData(),
                                    attachInfo.getContentType(),
                                    attachInfo.getContentId(),
                                    attachInfo.getDisposition());
        }
        return send(mmsMsg, timeOut);
    }

    /**
     * SubmitREQ 메시지를 전송
     *
     * @param senderPhoneNo
     *            회신번호
     * @param userList
     *            사용자 목록 ( List of UserInfo )
     * @param subject
     *            제목
     * @param msgText
     *            본문
     * @param timeOut
     *            전송지연 타임아웃을 지정한다. (1/1000초)
     */

    public SubmitResponse send(String senderPhoneNo, List userList,
                               String subject, String msgText, int timeOut) {
        // Passes a null content name and data, which makes the seven-argument overload send the
        // text as a plain HTML page with no binary part.
        return send(senderPhoneNo, userList, subject, msgText, null, null,
                    timeOut);
    }

    public SubmitResponse send(String senderPhoneNo, List userList,
                               String msgType, String subject, String msgText,
                               File imgFile, File mmfFile, int timeOut) throws
            IOException {

        // msgType "1" sends text only, "2" reads imgFile, "3" reads mmfFile, "4" reads both; a
        // null msgType throws NullPointerException. The type only chooses which files are read, as
        // the called overload picks the part kind from each file name's extension.
        if (msgType.equals("1"))
            return send(senderPhoneNo, userList, subject, msgText, null, null,
                        timeOut);
        else if (msgType.equals("2")) {
            // imgFile is used only for types "2" and "4", so it may be null for "1" and "3";
            // exists() is checked before reading to give a clear error.
            if (!imgFile.exists()) {
                throw new IllegalArgumentException("이미지 파일이 존재하지 않습니다.");
            }
            byte[] imgData = readBinary(imgFile);

            return send(senderPhoneNo, userList, subject, msgText,
                        imgFile.getName(), imgData, timeOut);
        } else if (msgType.equals("3")) {
            // A file with a ringtone name is still routed through the single-content overload,
            // where .mmf, .ma3 or .ma5 selects the sound branch.
            if (!mmfFile.exists()) {
                throw new IllegalArgumentException("벨소리  파일이 존재하지 않습니다.");
            }
            byte[] mmfData = readBinary(mmfFile);

            return send(senderPhoneNo, userList, subject, msgText,
                        mmfFile.getName(), mmfData, timeOut);
        } else if (msgType.equals("4")) {
            if (!imgFile.exists()) {
                throw new IllegalArgumentException("이미지 파일이 존재하지 않습니다.");
            }
            byte[] imgData = readBinary(imgFile);

            // Both files are checked and read before sending; a missing ringtone file fails after
            // the image has already been read into memory.
            if (!mmfFile.exists()) {
                throw new IllegalArgumentException("벨소리 파일이 존재하지 않습니다.");
            }
            byte[] mmfData = readBinary(mmfFile);

            return send(senderPhoneNo, userList, subject, msgText,
                        imgFile.getName(), imgData, mmfFile.getName(), mmfData,
                        timeOut);
        }
        // Any other msgType value returns null with nothing sent, so callers must handle a null
        // response.
        return null;
    }

    /**
     * Unlike send(SubmitRequest, int), the sender is checked by length (10 or 11 characters) and
     * not by digits, and a null text is rejected, not defaulted. Subject and text are checked
     * before the recipients, so those errors appear first.
     */
    public SubmitResponse send(String senderPhoneNo,
                               List userList,
                               String subject, String msgText,
                               String contentName, byte[] contentData,
                               int timeOut) {
        MmsMessage request = new MmsMessage();

        if (senderPhoneNo == null) {
            throw new IllegalArgumentException("회신번호가 입력되지 않았습니다.");
        }
        if (!MoseClient.validatePhoneNumber(senderPhoneNo)) {
            throw new IllegalArgumentException(
                    new StringBuffer("회신 전화 번호 포맷이 적합하지 않습니다. - ").append(
                    senderPhoneNo).
                    toString());
        }
        request.setCallback(senderPhoneNo);

        if (userList == null || userList.size() == 0) {
            throw new IllegalArgumentException("수신인이 설정되지 않았습니다.");
        }
        if (subject == null) {
            throw new IllegalArgumentException("제목이 설정되지 않았습니다.");
        }
        request.setSubject(subject);

        if (msgText == null) {
            throw new IllegalArgumentException("메시지 내용이 설정되지 않았습니다.");
        }
        // The limit is on EUC-KR bytes: ASCII counts 1 byte and a Hangul syllable 2, so 500
        // syllables (1000 bytes) pass and 501 fail.
        if (msgText.getBytes(Charset.forName("euc-kr")).length > 1000) {
            throw new IllegalArgumentException("메시지 길이가 1000byte를 초과하였습니다.");
        }

        int len = userList.size();
        for (int i = 0; i < len; i++) {
            UserInfo user = (UserInfo) userList.get(i);
            if (!MoseClient.validatePhoneNumber(user.getPhoneNumber())) {
                throw new IllegalArgumentException(
                        new StringBuffer("수신 전화 번호 포맷이 적합하지 않습니다. - ").append(
                        user.getPhoneNumber()).toString());
            }
            request.addRecipient(user);
        }

        // Without a content name the data argument is ignored and the text goes as an HTML page.
        if (contentName == null) {
            request.addTextAttachment(buildHtml(msgText),
                                      "text/html; charset=euc-kr");
        } else {
            // contentData must be non-null when a name is given; exactly 20480 bytes is allowed
            // and 20481 is rejected.
            if (contentData.length > 20480) {
                throw new IllegalArgumentException(
                        "이미지 또는 벨소리 파일 용량은 20K 미만이어야 합니다.");
            }
            // Extension checks are case-sensitive, so "photo.JPG" falls through to the rejecting
            // branch.
            if (contentName.endsWith(".jpg")) {
                // The file name is replaced with a fixed name so the HTML cid reference and the
                // part's Content-ID "<img_01.jpg>" always agree, whatever the caller named the
                // file.
                contentName = "img_01.jpg";
                request.addTextAttachment(buildImgHtml(msgText,
                        contentName),
                                          "text/html; charset=euc-kr");
                request.addBinaryContent(contentData, "image/jpeg",
                                         new StringBuffer("<").append(
                        contentName).append(">").
                                         toString(),
                                         new StringBuffer("attachment; filename=\"").append(
                        contentName).append("\"").
                                         toString());
            } else if (contentName.endsWith(".mmf") ||
                       contentName.endsWith(".ma3")
                       || contentName.endsWith(".ma5")) {
                // .ma3 and .ma5 files are renamed to mmf_01.mmf too and sent with type audio/ma3,
                // like .mmf files.
                contentName = "mmf_01.mmf";
                request.addTextAttachment(buildMmfHtml(msgText,
                        contentName),
                                          "text/html; charset=euc-kr");
                request.addBinaryContent(contentData, "audio/ma3",
                                         new StringBuffer("<").append(
                        contentName).append(">").
                                         toString(),
                                         new StringBuffer("attachment; filename=\"").append(
                        contentName).append("\"").
                                         toString());
            } else {
                throw new IllegalArgumentException(
                        "이미지는 JPG 파일, 벨소리는 mmf만 첨부할 수 있습니다.");
            }
        }

        return send(request, timeOut);
    }

    /**
     * SubmitREQ 메시지를 전송
     *
     * @param senderPhoneNo
     * @param userList
     * @param subject
     * @param msgText
     * @param imgName
     * @param imgData
     * @param mmfName
     * @param mmfData
     * @param timeOut
     * @return SubmitResponse
     */
    public SubmitResponse send(String senderPhoneNo,
                               List userList,
                               String subject, String msgText,
                               String imgName, byte[] imgData,
                               String mmfName, byte[] mmfData,
                               int timeOut) {
        // Same sender, recipient, subject and text rules as the seven-argument overload; the
        // attachment step requires an image and a ringtone together.
        MmsMessage request = new MmsMessage();

        if (senderPhoneNo == null) {
            throw new IllegalArgumentException("회신번호가 입력되지 않았습니다.");
        }
        if (!MoseClient.validatePhoneNumber(senderPhoneNo)) {
            throw new IllegalArgumentException(
                    new StringBuffer("회신 전화 번호 포맷이 적합하지 않습니다. - ").append(
                    senderPhoneNo).
                    toString());
        }
        request.setCallback(senderPhoneNo);

        if (userList == null || userList.size() == 0) {
            throw new IllegalArgumentException("수신인이 설정되지 않았습니다.");
        }
        if (subject == null) {
            throw new IllegalArgumentException("제목이 설정되지 않았습니다.");
        }
        request.setSubject(subject);

        if (msgText == null) {
            throw new IllegalArgumentException("메시지 내용이 설정되지 않았습니다.");
        }
        if (msgText.getBytes(Charset.forName("euc-kr")).length > 1000) {
            throw new IllegalArgumentException("메시지 길이가 1000byte를 초과하였습니다.");
        }

        int len = userList.size();
        for (int i = 0; i < len; i++) {
            UserInfo user = (UserInfo) userList.get(i);
            if (!MoseClient.validatePhoneNumber(user.getPhoneNumber())) {
                throw new IllegalArgumentException(
                        new StringBuffer("수신 전화 번호 포맷이 적합하지 않습니다. - ").append(
                        user.getPhoneNumber()).toString());
            }
            request.addRecipient(user);
        }

        // A null imgName sends text only and ignores the ringtone arguments, even if they are set.
        if (imgName == null) {
            request.addTextAttachment(buildHtml(msgText),
                                      "text/html; charset=euc-kr");
        } else {
            // When imgName is set, imgData, mmfData and mmfName must all be non-null. Each part is
            // limited on its own, so the two together may total up to 40960 bytes.
            if (imgData.length > 20480 || mmfData.length > 20480) {
                throw new IllegalArgumentException(
                        "이미지 및 벨소리 파일 용량은 20K 미만이어야 합니다.");
            }
            // The image must end in ".jpg" and the sound in ".mmf", ".ma3" or ".ma5",
            // case-sensitive; any other pair is rejected before anything is added.
            if (imgName.endsWith(".jpg") &&
                (mmfName.endsWith(".mmf") || mmfName.endsWith(".ma3") ||
                 mmfName.endsWith(".ma5"))) {
                // Both names become fixed so the cid references built by buildImgMmfHtml match the
                // two Content-IDs below.
                imgName = "img_01.jpg";
                mmfName = "mmf_01.mmf";
                request.addTextAttachment(buildImgMmfHtml(msgText,
                        imgName, mmfName), "text/html; charset=euc-kr");
                request.addBinaryContent(imgData,
                                         "image/jpeg",
                                         new StringBuffer("<").append(imgName).
                                         append(">").toString(),
                                         new StringBuffer("attachment; filename=\"").append(
                        imgName).
                                         append("\"").toString());
                request.addBinaryContent(mmfData,
                                         "audio/ma3",
                                         new StringBuffer("<").append(mmfName).
                                         append(">").toString(),
                                         new StringBuffer("attachment; filename=\"").append(
                        mmfName).
                                         append("\"").toString());
            } else {
                throw new IllegalArgumentException(
                        "이미지 1개와 벨소리 1개의  파일만 첨부할 수 있습니다.");
            }
        }
        return send(request, timeOut);
    }

    /**
     * Shared final step of the send overloads: builds the body with this client's credentials,
     * posts it, and parses the reply into a SubmitResponse. Transport errors are logged and turned
     * into requestFail(); a non-200 status is logged but its body is still parsed.
     */
    public SubmitResponse send(MmsMessage request, int timeOut) {

        byte[] content = request.buildSoapMessage(this.connectionId,
                                                  this.password);

        log.debug("===================[ SubmitREQ Content ]===================");
        log.debug( new String(content) );
        log.debug("===========================================================");

        // Parsing Boundary
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The boundary is taken from the body itself: it must start with "--" and the boundary, so
        // index 2 skips the dashes and reading stops at the first CR or LF, e.g. "--abc123\r\n..."
        // gives "abc123". A body of two bytes or fewer gives an empty boundary.
        for (int i = 2; i < content.length; i++) {
            if (content[i] != '\r' && content[i] != '\n') {
                out.write(content[i]);
            } else {
                break;
            }
        }
        String boundary = out.toString();
        // The header boundary has to equal the one in the body or the server cannot split the
        // parts; type="text/xml" marks the root part as the SOAP envelope.
        String contentType =
                new StringBuffer("multipart/related; type=\"text/xml\"; boundary=\"")
                .
                append(boundary).append("\"").toString();

        HttpClient httpClient = createHttpClient();
        // timeOut is in milliseconds, as the Javadoc of the send methods states.
        httpClient.setTimeout(timeOut);
        PostMethod method = createPostMethod(content, contentType);

        // Reset first so a status from an earlier call is not reported if this post throws.
        httpStatus = HttpStatus.SC_OK;

        try {
            httpStatus = httpClient.executeMethod(method);
            if (httpStatus == HttpStatus.SC_OK) {
                log.info("Send SubmitREQ to MMSGW / result : Success, httpStatus : "
                        + httpStatus);
            } else {
                log.info("Send SubmitREQ to MMSGW / result : Fail, httpStatus : "
                        + httpStatus);
            }
            // The body is read whatever the status, so a fault sent with an error status still
            // reaches the parser.
            String responseString = method.getResponseBodyAsString();

            log.debug("===================[ SubmitRES Content ]===================");
            log.debug( responseString );
            log.debug("===========================================================");            
            // Released once the body is in memory; the finally block releases again so the
            // exception paths also free the connection.
            method.releaseConnection();

            SubmitResponseParser parser = new SubmitResponseParser();
            SubmitResponse response = parser.parse(new StringReader(
                    responseString));
            // Both branches return the parsed response and differ only in the log line, so callers
            // must check isSuccess themselves.
            if (response.isSuccess()) {
                log.info("Receive SubmitRSP from MMSGW / msgID : " +
                		response.getMessageId() +
                         ", result : Success");
                return response;
            } else {
            	log.info("Receive SubmitRSP from MMSGW / msgID : " +
                		response.getMessageId() +
                         ", result : Fail");
                return response;
            }
        } catch (HttpException he) {
            log.error(
                    "HttpException has occurred at " + getClass().getName(), he);
        } catch (IOException ie) {
            log.error(
                    "IOException has occurred at " + getClass().getName(), ie);
        } finally {
            method.releaseConnection();
        }

        // Reached only after an HttpException or IOException; parse results are returned inside
        // the try.
        return requestFail();
    }

    /**
     * Builds the response used after a transport failure: a new SubmitResponse carrying a fault
     * from SoapFault.createSoapFault(404), so callers see failure through the response rather than
     * an exception.
     */
    public SubmitResponse requestFail(){
    	SubmitResponse response = new SubmitResponse();
        SoapFault soapFault = SoapFault.createSoapFault(404);
        response.setSoapFault(soapFault);
        return response;
    	
    }
    
    /**
     *
     * @param content
     *            byte[]
     * @return PostMethod
     */
    protected PostMethod createPostMethod(byte[] content) {
        // Uses the EUC-KR XML type from getDefaultContentType; monitor and requestResult post
        // through this overload, not the multipart one.
        String contentType = getDefaultContentType();
        return createPostMethod(content, contentType);
    }

    /**
     *
     * @param content
     *            byte[]
     * @return PostMethod
     */
    protected PostMethod createPostMethod(byte[] content, String contentType) {
        log.debug(new StringBuffer("Content-Type: ").append(contentType).toString());

        // url holds only the request path; createHttpClient supplies the host and port through the
        // host configuration.
        PostMethod method = new PostMethod(url);

        method.addRequestHeader("Content-Type", contentType);
        // SOAPAction is sent as the two-character value "", an empty quoted string.
        method.addRequestHeader("SoapAction", "\"\"");
        method.addRequestHeader("Cache-Control", "no-cache");
        method.addRequestHeader("Pragma", "no-cache");
        method.addRequestHeader("Connection", "keep-alive");
        
        // The whole body is held in memory; ByteArrayRequestEntity lets the client send an exact
        // Content-Length.
        RequestEntity requestEntity = new ByteArrayRequestEntity(content);

        method.setRequestEntity(requestEntity);

        return method;
    }

    /**
     *
     * @return HttpClient
     */
    protected HttpClient createHttpClient() {
        // Each call makes a new HttpClient with its own connection manager, so connections are not
        // shared between calls. The host is set with the "http" scheme at the configured port,
        // which must not be -1 by then.
        HttpClient httpClient = new HttpClient();

        httpClient.getHostConfiguration().setHost(host, port,
                "http");

        // Set TCPNoDelay to true
        HttpConnectionManagerParams params = new HttpConnectionManagerParams();
        // TCP_NODELAY turns off Nagle's algorithm, so small writes are sent at once.
        params.setTcpNoDelay(true);
        httpClient.getHttpConnectionManager().setParams(params);

        return httpClient;
    }

    protected String getDefaultContentType() {
        // Default type for single-part SOAP posts, used by createPostMethod(byte[]).
        return "text/xml; charset=\"euc-kr\"";
    }

    /**
     * Posts a caller-built MmsMonitor without setting a timeout, so the HttpClient default
     * applies. A non-200 body is still parsed; on HttpException or IOException the stack trace is
     * printed and null is returned.
     */
    public MessageStatus[] monitor(MmsMonitor monitor) {
        byte[] content = monitor.buildSoapMessage(this.connectionId,
                                                  this.password);
        PostMethod method = createPostMethod(content);
        HttpClient httpClient = createHttpClient();

        httpStatus = HttpStatus.SC_OK;

        try {
            httpStatus = httpClient.executeMethod(method);
            log.debug(
                    new StringBuffer("http status: ").append(httpStatus).toString());

            String responseString = method.getResponseBodyAsString();
            log.debug(
                    new StringBuffer("response: ").append(responseString).toString());            
            
            method.releaseConnection();

            MessageStatusParser parser = new MessageStatusParser();
            return parser.parse(new StringReader(responseString));
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            method.releaseConnection();
        }
        return null;
    }

    /**
     * 전송결과 요청 메시지를 전송
     *
     * @param msgID
     *            요청메시지ID (SubmitRSP 메시지에 포함될수 있는 ID)
     * @param timeOut
     *            전송지연 타임아웃을 지정한다. (1/1000초)
     */
	public MessageStatus[] requestResult( String msgID, int timeOut ) {
		
		// Wraps one message id, such as the id from a SubmitResponse, into a monitor request so
		// the result lists that message's statuses.
		MmsMonitor monitor = new MmsMonitor();
		monitor.setMessageId( msgID );

		byte[] content = monitor.buildSoapMessage( this.connectionId, this.password );
		
		log.debug("===================[ DeliveryReportREQ Content ]===================");
		log.debug( new String(content) );
		log.debug("===========================================================");

		PostMethod method = createPostMethod( content );
		HttpClient httpClient = createHttpClient();
		// Unlike monitor, the caller's timeout in milliseconds is applied here.
		httpClient.setTimeout(timeOut);
		httpStatus = HttpStatus.SC_OK;

		try {
			httpStatus = httpClient.executeMethod(method);
			// Logged after executeMethod returns, so it marks a finished exchange whatever the
			// HTTP status.
			log.info("Request DeliveryReportREQ to MMSGW / msgID : " + msgID );
			
			String responseString = method.getResponseBodyAsString();
			
            method.releaseConnection();			
			log.debug("===================[ DeliveryReportRES Content ]===================");
			log.debug( responseString );
			log.debug("================================================================");

			MessageStatusParser parser = new MessageStatusParser();
			log.info("Receive DeliveryReportRES from MMSGW / msgID : " + msgID );
			return parser.parse(new StringReader(responseString));			
			
        } catch (HttpException he) {
            log.error("HttpException has occurred at " + getClass().getName(), he);
        } catch (IOException ie) {
            log.error("IOException has occurred at " + getClass().getName(), ie);
        } finally {
            method.releaseConnection();
        }
		// Null means the exchange failed at transport level; callers must test for it before
		// reading the array.
		return null;		
	}

    /**
     * Sends one MMS and asks for its delivery results. The connection comes from the system
     * properties mose.host, mose.port, mose.url, mose.id and mose.password; the arguments are
     * sender number, receiver number, subject, text, then any attachment file paths.
     */
    public static void main(String[] args) throws Exception {
        // Integer.getInteger returns -1 when mose.port is unset or not a number, which validate
        // then rejects with "invalid port!".
        MoseClient client = createMoseClient(System.getProperty("mose.host"),
                Integer.getInteger("mose.port", -1).intValue(),
                System.getProperty("mose.url"), System.getProperty("mose.id"),
                System.getProperty("mose.password"));
        client.validate();

        SubmitRequest submitReq = createSubmitRequest();
        // Missing arguments become null, so the send call rejects a missing sender or subject;
        // without a second argument no receiver list is set and send fails on the receiver check.
        submitReq.setSenderPhoneNo(args.length > 0 ? args[0] : null);
        if (args.length > 1) {
            submitReq.setReceiverList(null, args[1]);
        }
        submitReq.setSubject(args.length > 2 ? args[2] : null);
        // A missing text is allowed here because send(SubmitRequest, int) replaces null with "".
        submitReq.setMsgText(args.length > 3 ? args[3] : null);
        // Each argument from the fifth on is passed to setAttachFiles one at a time.
        for (int i = 4; i < args.length; i++) {
            submitReq.setAttachFiles(args[i]);
        }

        SubmitResponse response = client.send(submitReq, 10000);
        log.info("msgID : " + response.getMessageId() + ", success : " +
                 response.isSuccess() + ", fault : " + response.getSoapFault());

        // The delivery query runs even if the submit failed, using whatever id the response holds;
        // a null result skips the loop.
        MessageStatus[] statuses = client.requestResult(response.getMessageId(), 10000);
        for (int i = 0; statuses != null && i < statuses.length; i++) {
            log.info("phoneNo : " + statuses[i].getPhoneNo() + ", telco : " +
                     statuses[i].getTelco() + ", status : " + statuses[i].getStatus() +
                     ", forwardDate : " + statuses[i].getForwardDate() +
                     ", deliveryDate : " + statuses[i].getDeliveryDate());
        }
    }

    /**
     * Returns a fixed page with a "%changeWord%" placeholder, an image cid and a link cid; no
     * replacement is done here.
     */
    public static String readHtml() {

        String content = "<HTML><HEAD></HEAD><BODY><IMG SRC=\"cid:image01.gif\"><BR/>%changeWord% hello!";
        content += "<BR/><A HREF=\"cid:video.mp4\">비디오 링크1 </A>";
        content += "</BODY></HTML>";

        return content;
    }

    /**
     * The buffer size comes from available() and is filled by readNBytes. The stream is
     * closed in finally. If the open itself fails, fis stays null and that close error is
     * swallowed by the broad catch. The original IOException is logged and rethrown.
     */
    public static byte[] readBinary(File file) throws IOException {

        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            byte[] buf = new byte[fis.available()];

            fis.readNBytes(buf, 0, buf.length);
            return buf;
        } catch (IOException ex) {
            log.error("readBinary()", ex);
            throw ex;
        } finally {
            try {
                fis.close();
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Reads a fixed path relative to the working directory; on any IOException it logs and returns
     * an empty array instead of throwing.
     */
    private static byte[] readGifImage() {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream("misc/moseicon.gif");
            byte[] buf = new byte[fis.available()];

            fis.readNBytes(buf, 0, buf.length);
            return buf;
        } catch (IOException ex) {
            log.error("readImage()", ex);
        } finally {
            try {
                fis.close();
            } catch (Exception ignore) {
            }
        }
        return new byte[0];
    }

    /**
     * Same read pattern as readGifImage for the JPEG sample, returning an empty array on failure.
     */
    private static byte[] readJpgImage() {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream("misc/img.jpg");
            byte[] buf = new byte[fis.available()];

            fis.readNBytes(buf, 0, buf.length);
            return buf;
        } catch (IOException ex) {
            log.error("readImage()", ex);
        } finally {
            try {
                fis.close();
            } catch (Exception ignore) {
            }
        }
        return new byte[0];
    }

    /**
     * Same read pattern for the ma3 sound sample; the log tag "readImage()" is shared with the
     * image readers.
     */
    private static byte[] readMa3() {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream("misc/audio.ma3");
            byte[] buf = new byte[fis.available()];

            fis.readNBytes(buf, 0, buf.length);
            return buf;
        } catch (IOException ex) {
            log.error("readImage()", ex);
        } finally {
            try {
                fis.close();
            } catch (Exception ignore) {
            }
        }
        return new byte[0];
    }

    /**
     * Same read pattern for the ma5 sound sample, empty array on failure.
     */
    private static byte[] readMa5() {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream("misc/audio.ma5");
            byte[] buf = new byte[fis.available()];

            fis.readNBytes(buf, 0, buf.length);
            return buf;
        } catch (IOException ex) {
            log.error("readImage()", ex);
        } finally {
            try {
                fis.close();
            } catch (Exception ignore) {
            }
        }
        return new byte[0];
    }

    /**
     * Same read pattern for the mp4 sample, loaded whole into memory like the others.
     */
    private static byte[] readMp4() {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream("misc/video.mp4");
            byte[] buf = new byte[fis.available()];

            fis.readNBytes(buf, 0, buf.length);
            return buf;
        } catch (IOException ex) {
            log.error("readImage()", ex);
        } finally {
            try {
                fis.close();
            } catch (Exception ignore) {
            }
        }
        return new byte[0];
    }

    /**
     * Returns only what setSoapFault stored; faults from a send are carried on the returned
     * SubmitResponse, not here.
     */
    public SoapFault getSoapFault() {
        return soapFault;
    }

    public void setSoapFault(SoapFault soapFault) {
        this.soapFault = soapFault;
    }

    /**
     * Status of the most recent post by this instance, or SC_OK if that post threw before a status
     * arrived.
     */
    public int getHttpStatus() {
        return httpStatus;
    }

    /**
     * A value set here is overwritten by the next send, monitor or requestResult call.
     */
    public void setHttpStatus(int httpStatus) {
        this.httpStatus = httpStatus;
    }

}
