/*
 * Binds and clears the five views of a NormalMeHolder row; against the NormalHolder binder it has
 * no avatar but adds a status text.
 */
package com.lanvaza.talk.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.lanvaza.talk.R;

public class MessageViewHolder$NormalMeHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MessageViewHolder.NormalMeHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.msg_layout, "field 'msgLayout'");
    target.msgLayout = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (android.widget.TextView) view;
    // The NormalMeHolder constructor uses msg right after binding, so this lookup and its
    // EmojiconTextView cast must succeed first.
    view = finder.findRequiredView(source, R.id.msg, "field 'msg'");
    target.msg = (com.rockerhieu.emojicon.EmojiconTextView) view;
    view = finder.findRequiredView(source, R.id.status, "field 'status'");
    target.status = (android.widget.TextView) view;
  }

  /**
   * Nulls the same five fields inject sets.
   */
  public static void reset(MessageViewHolder.NormalMeHolder target) {
    target.msgLayout = null;
    target.time = null;
    target.name = null;
    target.msg = null;
    target.status = null;
  }
}
