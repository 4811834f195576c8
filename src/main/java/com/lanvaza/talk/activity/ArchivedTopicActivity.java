package com.lanvaza.talk.activity;

/**
 * Not part of this code: it opens with the title its manifest entry gives, no more.
 */
public class ArchivedTopicActivity extends BaseActivity {
}
