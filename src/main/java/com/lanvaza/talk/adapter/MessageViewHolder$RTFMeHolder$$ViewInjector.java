/*
 * Binds and clears the six views of an RTFMeHolder row; it is the RTFHolder binder without the
 * avatar lookup.
 */
package com.lanvaza.talk.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.lanvaza.talk.R;

public class MessageViewHolder$RTFMeHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MessageViewHolder.RTFMeHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.msg_layout, "field 'msgLayout'");
    target.msgLayout = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (android.widget.TextView) view;
    // The image view must be a RoundedImageView, or the cast throws ClassCastException during
    // binding.
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = (com.makeramen.roundedimageview.RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (android.widget.TextView) view;
    // msg is kept as a plain TextView with no touch listener attached by RTFMeHolder.
    view = finder.findRequiredView(source, R.id.msg, "field 'msg'");
    target.msg = (android.widget.TextView) view;
  }

  /**
   * Nulls the six fields that inject set.
   */
  public static void reset(MessageViewHolder.RTFMeHolder target) {
    target.msgLayout = null;
    target.time = null;
    target.name = null;
    target.image = null;
    target.title = null;
    target.msg = null;
  }
}
