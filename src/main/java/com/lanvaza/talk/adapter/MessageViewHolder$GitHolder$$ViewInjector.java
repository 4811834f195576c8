/*
 * Binds and clears the six views of a GitHolder row: avatar, message layout, time, name, title and
 * msg, each through a required lookup in source.
 */
package com.lanvaza.talk.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.lanvaza.talk.R;

public class MessageViewHolder$GitHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MessageViewHolder.GitHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.msg_layout, "field 'msgLayout'");
    target.msgLayout = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (android.widget.TextView) view;
    // msg must resolve here, because the GitHolder constructor attaches a touch listener to it as
    // soon as binding returns; a missing R.id.msg throws before that point.
    view = finder.findRequiredView(source, R.id.msg, "field 'msg'");
    target.msg = (android.widget.TextView) view;
  }

  /**
   * Nulls the six fields set by inject.
   */
  public static void reset(MessageViewHolder.GitHolder target) {
    target.avatar = null;
    target.msgLayout = null;
    target.time = null;
    target.name = null;
    target.title = null;
    target.msg = null;
  }
}
