/*
 * Binds and clears the five views of a NormalHolder row: avatar, message layout, time, name and an
 * emoji-capable msg.
 */
package com.lanvaza.talk.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.lanvaza.talk.R;

public class MessageViewHolder$NormalHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MessageViewHolder.NormalHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.msg_layout, "field 'msgLayout'");
    target.msgLayout = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (android.widget.TextView) view;
    // msg is cast to EmojiconTextView and must be bound before the NormalHolder constructor
    // continues, because it attaches a touch listener to msg right after super returns.
    view = finder.findRequiredView(source, R.id.msg, "field 'msg'");
    target.msg = (com.rockerhieu.emojicon.EmojiconTextView) view;
  }

  /**
   * Nulls all five fields.
   */
  public static void reset(MessageViewHolder.NormalHolder target) {
    target.avatar = null;
    target.msgLayout = null;
    target.time = null;
    target.name = null;
    target.msg = null;
  }
}
