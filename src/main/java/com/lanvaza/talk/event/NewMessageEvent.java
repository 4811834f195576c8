/*
 * Carries one MessageVO to bus subscribers, set at construction.
 */
package com.lanvaza.talk.event;

import com.lanvaza.talk.model.MessageVO;

public class NewMessageEvent {

	public MessageVO message;

	public NewMessageEvent(MessageVO message) {
		this.message = message;
	}
}
