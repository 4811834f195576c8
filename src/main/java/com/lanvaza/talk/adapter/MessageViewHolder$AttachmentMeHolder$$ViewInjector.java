/*
 * Binds and clears the six views of an AttachmentMeHolder row. It matches the AttachmentHolder
 * binder except that no avatar is looked up, so this layout need not contain R.id.avatar.
 */
package com.lanvaza.talk.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.lanvaza.talk.R;

public class MessageViewHolder$AttachmentMeHolder$$ViewInjector {
  /**
   * Lookups run in order and the first missing id throws, leaving the fields after it unset;
   * R.id.img fills the field named image.
   */
  public static void inject(ButterKnife.Finder finder, final MessageViewHolder.AttachmentMeHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.msg_layout, "field 'msgLayout'");
    target.msgLayout = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.img, "field 'image'");
    target.image = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.file_name, "field 'fileName'");
    target.fileName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.file_size, "field 'fileSize'");
    target.fileSize = (android.widget.TextView) view;
  }

  /**
   * Nulls exactly the fields inject sets.
   */
  public static void reset(MessageViewHolder.AttachmentMeHolder target) {
    target.msgLayout = null;
    target.time = null;
    target.name = null;
    target.image = null;
    target.fileName = null;
    target.fileSize = null;
  }
}
