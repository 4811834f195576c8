/*
 * Binds MemberFragment's three view fields by resource id from a source view and forwards
 * add-member button clicks to the fragment's onClick. reset clears those fields again.
 */
package com.lanvaza.talk.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.lanvaza.talk.R;

public class MemberFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MemberFragment target, Object source) {
    View view;
    // The text names the binding in the error raised when the id is not found in the source view.
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.button_add_member, "field 'floatActionButton' and method 'onClick'");
    target.floatActionButton = (FloatingActionButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Drops the view references so the fragment holds none after its view is gone.
   */
  public static void reset(MemberFragment target) {
    target.swipeRefreshLayout = null;
    target.listView = null;
    target.floatActionButton = null;
  }
}
