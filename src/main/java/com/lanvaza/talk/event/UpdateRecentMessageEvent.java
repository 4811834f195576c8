/*
 * Has no fields; subscribers react to the event type alone.
 */
package com.lanvaza.talk.event;

public class UpdateRecentMessageEvent {
}
