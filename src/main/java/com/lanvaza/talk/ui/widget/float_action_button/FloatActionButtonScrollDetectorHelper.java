/*
 * Hides or shows a floating button from the scroll direction of either a RecyclerView or an
 * AbsListView. Each constructor registers a listener that reduces the scroll to a signed step and
 * passes it to the shared onScroll, which animates translationY.
 */
package com.lanvaza.talk.ui.widget.float_action_button;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;

/**
 * Slides the floating button out below its parent while the list scrolls down, and back while it
 * scrolls up.
 */
public class FloatActionButtonScrollDetectorHelper {
    private final View button;
    /**
     * First visible position last seen by the AbsListView listener. The step is the change from
     * this value.
     */
    private int lastFirstVisible;

    public FloatActionButtonScrollDetectorHelper(View button, RecyclerView list) {
        this.button = button;
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                onScroll(dy);
            }
        });
    }

    public FloatActionButtonScrollDetectorHelper(View button, AbsListView list) {
        this.button = button;
        // setOnScrollListener replaces any listener already set on this list.
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                FloatActionButtonScrollDetectorHelper.this.onScroll(firstVisibleItem - lastFirstVisible);
                lastFirstVisible = firstVisibleItem;
            }
        });
    }

    /**
     * A positive step moves the button down by the parent's height minus the button's top, which
     * puts its top edge on the parent's bottom edge: a parent of 800 and a top of 700 give 100. A
     * step of 0 leaves the button where it is.
     */
    private void onScroll(int dy) {
        if (dy > 0) {
            button.animate().translationY(((View) button.getParent()).getHeight() - button.getTop());
        } else if (dy < 0) {
            button.animate().translationY(0);
        }
    }
}
