/* Stand-in for the old WeChat SDK's WXMediaMessage (com.tencent.mm.sdk.modelmsg): the message to share. */
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {

	/** What the message carries: a text, a web page... */
	public interface IMediaObject {
	}

	public String title;
	public String description;
	public byte[] thumbData;
	public IMediaObject mediaObject;

	public WXMediaMessage() {
	}

	public WXMediaMessage(IMediaObject mediaObject) {
		this.mediaObject = mediaObject;
	}
}
