/*
 * Carries one MessageVO; it differs from NewMessageEvent only by its type.
 */
package com.lanvaza.talk.event;

import com.lanvaza.talk.model.MessageVO;

public class UpdateMessageEvent {

	public MessageVO message;

	public UpdateMessageEvent(MessageVO message) {
		this.message = message;
	}
}
