package com.lanvaza.talk.model;

/**
 * Not stored with RecentMessage; nothing here reads it yet.
 */
public class Quote {
}
