/*
 * Binds the one TextView of a NotificationHolder row, R.id.msg, and nulls it in reset; this row
 * has no avatar, name or time to look up.
 */
package com.lanvaza.talk.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.lanvaza.talk.R;

public class MessageViewHolder$NotificationHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MessageViewHolder.NotificationHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.msg, "field 'msg'");
    target.msg = (android.widget.TextView) view;
  }

  public static void reset(MessageViewHolder.NotificationHolder target) {
    target.msg = null;
  }
}
