/*
 * Binds and clears the seven views of an RTFHolder row: avatar, message layout, time, name, image,
 * title and msg.
 */
package com.lanvaza.talk.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.lanvaza.talk.R;

public class MessageViewHolder$RTFHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MessageViewHolder.RTFHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.msg_layout, "field 'msgLayout'");
    target.msgLayout = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (android.widget.TextView) view;
    // R.id.image must be a RoundedImageView in this layout, a stricter cast than the ImageView the
    // IntegrationHolder binder uses for the same id.
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = (com.makeramen.roundedimageview.RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (android.widget.TextView) view;
    // msg is a plain TextView, and RTFHolder adds no touch listener to it.
    view = finder.findRequiredView(source, R.id.msg, "field 'msg'");
    target.msg = (android.widget.TextView) view;
  }

  /**
   * Nulls all seven fields.
   */
  public static void reset(MessageViewHolder.RTFHolder target) {
    target.avatar = null;
    target.msgLayout = null;
    target.time = null;
    target.name = null;
    target.image = null;
    target.title = null;
    target.msg = null;
  }
}
