/*
 * Binds and clears the eight views of a LinkMeHolder row; it matches the LinkHolder binder without
 * the avatar lookup. Lookups run top to bottom, and a missing id throws at that point.
 */
package com.lanvaza.talk.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.lanvaza.talk.R;

public class MessageViewHolder$LinkMeHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MessageViewHolder.LinkMeHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.msg_layout, "field 'msgLayout'");
    target.msgLayout = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.integration_layout, "field 'integrationLayout'");
    target.integrationLayout = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (android.widget.TextView) view;
    // msg must be an EmojiconTextView, since the LinkMeHolder constructor attaches a touch
    // listener to it immediately after binding.
    view = finder.findRequiredView(source, R.id.msg, "field 'msg'");
    target.msg = (com.rockerhieu.emojicon.EmojiconTextView) view;
    view = finder.findRequiredView(source, R.id.img, "field 'image'");
    target.image = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (android.widget.TextView) view;
    // R.id.message is a separate view from R.id.msg and only needs to be a TextView.
    view = finder.findRequiredView(source, R.id.message, "field 'message'");
    target.message = (android.widget.TextView) view;
  }

  /**
   * Nulls the eight fields in the order inject set them.
   */
  public static void reset(MessageViewHolder.LinkMeHolder target) {
    target.msgLayout = null;
    target.integrationLayout = null;
    target.time = null;
    target.name = null;
    target.msg = null;
    target.image = null;
    target.title = null;
    target.message = null;
  }
}
