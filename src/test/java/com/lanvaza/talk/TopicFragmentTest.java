/*
 * Drives the topics page, page 1 of the home pager. The helpers fetch the fragment's expandable
 * list and its TopicAdapter afresh on each call, lay the list out so that its rows have views, and
 * join a group's topics into a comma-separated string. The tests check that there are four
 * expanded groups in a fixed order, with a single null row last that opens the archive. They also
 * check what a tap starts, how long-press pins and unpins, and that the add button and
 * pull-to-refresh behave.
 */
package com.lanvaza.talk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;

import com.lanvaza.talk.activity.AddTopicActivity;
import com.lanvaza.talk.activity.ArchivedTopicActivity;
import com.lanvaza.talk.adapter.TopicAdapter;
import com.lanvaza.talk.fragment.TopicFragment;
import com.lanvaza.talk.model.Room;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class TopicFragmentTest extends HomeTestBase {

    private ExpandableListView list() {
        return (ExpandableListView) page(TopicFragment.class).getView().findViewById(R.id.listView);
    }

    private TopicAdapter adapter() {
        return (TopicAdapter) list().getExpandableListAdapter();
    }

    /**
     * Joins the group's child topics with commas and no leading comma: children "general" and
     * "random" give "general,random".
     */
    private String group(int group) {
        StringBuilder topics = new StringBuilder();
        for (int i = 0; i < adapter().getChildrenCount(group); i++) {
            topics.append(i == 0 ? "" : ",").append(adapter().getChild(group, i).getTopic());
        }
        return topics.toString();
    }

    /**
     * getChildAt only knows rows that have views, so the list is laid out first. measure(0, 0) is
     * an unspecified measure spec, and the 2000-pixel height gives every row of these short groups
     * a view.
     */
    private View child(int group, int child) {
        ExpandableListView list = list();
        list.measure(0, 0);
        list.layout(0, 0, 320, 2000);
        // The packed position becomes a flat row index that counts headers too. With groups 0 and
        // 1 expanded, child (1, 1) is row 4: header 0, design, header 1, general, random.
        int position = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        // getChildAt counts from the first visible row, so that row's position is subtracted.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private void open(int page) throws Exception {
        open();
        ((ViewPager) home.findViewById(R.id.pager)).setCurrentItem(page);
        // settle() runs after the page switch so the fragment's list is filled before the helpers
        // read it.
        settle();
    }

    @Test
    public void groupsSitInFixedPositionsAllExpanded() throws Exception {
        open(1);
        assertEquals(4, adapter().getGroupCount());
        assertEquals("design", group(0));
        assertEquals("general,random", group(1));
        assertEquals("ops", group(2));
        // The last group holds one child that is null rather than a Room; tapping it opens
        // ArchivedTopicActivity, as the next test shows.
        assertEquals(1, adapter().getChildrenCount(3));
        assertNull(adapter().getChild(3, 0));
        for (int i = 0; i < 4; i++) {
            assertTrue(list().isGroupExpanded(i));
        }
    }

    @Test
    public void tapOpensTheChatThePreviewOrTheArchive() throws Exception {
        open(1);
        child(1, 1).performClick();
        Intent intent = started();
        assertEquals("random", ((Room) intent.getSerializableExtra("extra_room")).getTopic());
        // A joined topic from group 1 opens as a full chat, while a topic from group 2 opens with
        // is_preview set.
        assertFalse(intent.getBooleanExtra("is_preview", false));
        // Pausing and resuming between taps puts the activity through the lifecycle it would see
        // when coming back from the started screen.
        controller.pause().resume();
        child(2, 0).performClick();
        intent = started();
        assertEquals("ops", ((Room) intent.getSerializableExtra("extra_room")).getTopic());
        assertTrue(intent.getBooleanExtra("is_preview", false));
        controller.pause().resume();
        child(3, 0).performClick();
        assertEquals(ArchivedTopicActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void longPressPinsAJoinedTopicAndUnpinsAPinnedOne() throws Exception {
        open(1);
        // Long-pressing "general" in group 1 and picking the first item pins it, and it moves to
        // the front of group 0, ahead of "design".
        child(1, 0).performLongClick();
        assertEquals("Pin topic", pick(0));
        assertEquals("general,design", group(0));
        assertEquals("random", group(1));
        // After the pin, "design" sits at child 1 of group 0, so this long-press unpins it and
        // leaves only "general".
        child(0, 1).performLongClick();
        assertEquals("Unpin topic", pick(0));
        assertEquals("general", group(0));
        child(2, 0).performLongClick();
        // no menu for topics to join
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void addButtonOpensAddTopicAndPullToRefreshStops() throws Exception {
        open(1);
        page(TopicFragment.class).getView().findViewById(R.id.button_add_topic).performClick();
        assertEquals(AddTopicActivity.class.getName(), started().getComponent().getClassName());
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) page(TopicFragment.class).getView()
                .findViewById(R.id.swipe_refresh_layout);
        // The spinner is switched on by hand and onRefresh is called directly, so the final
        // assertion proves that a refresh turns it off again.
        swipe.setRefreshing(true);
        page(TopicFragment.class).onRefresh();
        settle();
        assertFalse(swipe.isRefreshing());
    }
}
