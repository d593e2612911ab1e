package com.cyridex.mose.client;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * One attachment held in memory with its MIME headers. Content type is chosen only from the
 * file-name suffix. The check is case-sensitive, so ".JPG" is rejected. The size limit is MAX_SIZE
 * bytes (300 * 1024 = 307200).
 */
public class AttachInfo {
	private String contentPath; // 웹 클라이언트 서버의 첨부파일 저장된 경로
	private String contentName; // 첨부 파일명
	private byte[] contentData; // 첨부 파일 데이터
	private String contentType;
	private String contentId;
	private String disposition;
	private final int MAX_SIZE = 300 * 1024;

	public AttachInfo(String contentPath, String contentName)
			throws IllegalArgumentException, IOException {
		try {
			this.contentPath = contentPath;
			this.contentName = contentName;
			// The content id is the name in angle brackets, e.g. "a.jpg" gives "<a.jpg>". It and
			// the disposition are set before validation but are discarded if the constructor
			// throws.
			this.contentId = "<" + contentName + ">";
			this.disposition = "attachment; filename=\"" + contentName + "\"";

			File file = new File(contentPath, contentName);
			if (!file.exists()) {
				throw new IllegalArgumentException("첨부 파일이 존재하지 않습니다.");
			}

			// The file is read completely before the size check, so an oversized file is still
			// loaded into memory once.
			byte[] data = readBinary(file);
			// Data of exactly 307200 bytes passes, since only a larger length is rejected.
			if (data.length > MAX_SIZE) {
				throw new IllegalArgumentException(
						"첨부파일 용량은 300K 미만이어야 합니다.");
			}
			this.contentData = data;
			if (contentName.endsWith(".jpg")) {
				this.contentType = "image/jpeg";
			} else if (contentName.endsWith(".sis")) {
				this.contentType = "image/sis";
			} else if (contentName.endsWith(".mmf") || contentName.endsWith(".ma3") || contentName.endsWith(".ma5")) {
				this.contentType = "audio/ma3";
			} else if (contentName.endsWith(".k3g")) {
				this.contentType = "video/k3g";
			} else if (contentName.endsWith(".skm")) {
				this.contentType = "video/sktm";
			} else {
				throw new IllegalArgumentException(
						"이미지는 JPG, sis 파일, 벨소리는 mmf 파일, 동영상은 k3g 또는 skm 파일만 첨부할 수 있습니다.");
			}
		} catch (IOException ex) {
			throw ex;
		}
	}

	/**
	 * Same rules as the path constructor, for data already in memory. contentPath stays null. The
	 * array is stored as given, so later changes to it show through.
	 */
	public AttachInfo(byte[] contents, String contentName)
			throws IllegalArgumentException, Exception {
		try {
			this.contentName = contentName;
			this.contentId = "<" + contentName + ">";
			this.disposition = "attachment; filename=\"" + contentName + "\"";

			if (contents.length > MAX_SIZE) {
				throw new IllegalArgumentException(
						"첨부파일 용량은 300K 미만이어야 합니다.");
			}
			this.contentData = contents;
				if (contentName.endsWith(".jpg")) {
					this.contentType = "image/jpeg";
				} else if (contentName.endsWith(".sis")) {
					this.contentType = "image/sis";
				} else if (contentName.endsWith(".mmf") || contentName.endsWith(".ma3") || contentName.endsWith(".ma5")) {
					this.contentType = "audio/ma3";
				} else if (contentName.endsWith(".k3g")) {
					this.contentType = "video/k3g";
				} else if (contentName.endsWith(".skm")) {
					this.contentType = "video/sktm";
				} else {
					throw new IllegalArgumentException(
							"이미지는 JPG, sis 파일, 벨소리는 mmf 파일, 동영상은 k3g 또는 skm 파일만 첨부할 수 있습니다.");
				}
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * The buffer is sized by available() and filled by readNBytes, which reads until it is full or
	 * the file ends. The result is only a full file copy when available() covers the whole file. A
	 * failure to open leaves in null, and close() then throws NullPointerException, which the empty
	 * catch swallows.
	 */
	public static byte[] readBinary(File file) throws IOException {
		FileInputStream in = null;
		try {
			 in = new FileInputStream(file);
			 byte[] buf =  new byte[in.available()];
			 in.readNBytes(buf, 0, buf.length);
			 return buf;
		} catch (IOException ex) {
			throw ex;
		} finally {
			try {
				in.close();
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * @return Returns the contentData.
	 */
	public byte[] getContentData() {
		return contentData;
	}

	/**
	 * @param contentData
	 *            The contentData to set.
	 */
	public void setContentData(byte[] contentData) {
		this.contentData = contentData;
	}

	/**
	 * @return Returns the contentId.
	 */
	public String getContentId() {
		return contentId;
	}

	/**
	 * @param contentId
	 *            The contentId to set.
	 */
	public void setContentId(String contentId) {
		this.contentId = contentId;
	}

	/**
	 * @return Returns the contentName.
	 */
	public String getContentName() {
		return contentName;
	}

	/**
	 * @param contentName
	 *            The contentName to set.
	 */
	public void setContentName(String contentName) {
		this.contentName = contentName;
	}

	/**
	 * @return Returns the contentPath.
	 */
	public String getContentPath() {
		return contentPath;
	}

	/**
	 * @param contentPath
	 *            The contentPath to set.
	 */
	public void setContentPath(String contentPath) {
		this.contentPath = contentPath;
	}

	/**
	 * @return Returns the contentType.
	 */
	public String getContentType() {
		return contentType;
	}

	/**
	 * @param contentType
	 *            The contentType to set.
	 */
	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	/**
	 * @return Returns the disposition.
	 */
	public String getDisposition() {
		return disposition;
	}

	/**
	 * @param disposition
	 *            The disposition to set.
	 */
	public void setDisposition(String disposition) {
		this.disposition = disposition;
	}

}
