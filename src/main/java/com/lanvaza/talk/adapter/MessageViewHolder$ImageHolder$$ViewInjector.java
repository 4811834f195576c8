/*
 * Binds and clears the five views of an ImageHolder row: avatar, image container, time, name and
 * the image itself.
 */
package com.lanvaza.talk.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.lanvaza.talk.R;

public class MessageViewHolder$ImageHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MessageViewHolder.ImageHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = (android.widget.ImageView) view;
    // The container and the picture use separate ids, R.id.image_container and R.id.image; the
    // attachment and link rows use R.id.img for their picture instead.
    view = finder.findRequiredView(source, R.id.image_container, "field 'imgContainer'");
    target.imgContainer = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = (android.widget.ImageView) view;
  }

  /**
   * Nulls all five fields set by inject.
   */
  public static void reset(MessageViewHolder.ImageHolder target) {
    target.avatar = null;
    target.imgContainer = null;
    target.time = null;
    target.name = null;
    target.image = null;
  }
}
