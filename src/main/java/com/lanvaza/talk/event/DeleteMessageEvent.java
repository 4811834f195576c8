package com.lanvaza.talk.event;

public class DeleteMessageEvent {

	/**
	 * remote_id of the deleted message.
	 */
	public String msgId;

	public DeleteMessageEvent(String msgId) {
		this.msgId = msgId;
	}
}
