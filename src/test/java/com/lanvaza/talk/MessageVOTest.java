/*
 * Checks MessageVO on its own, without opening an activity. It tests that add, update and delete
 * keep one row per remote id and post their bus events in call order, which icon each file type
 * gets, and that compareTo orders by date. The test instance subscribes to the bus itself and
 * records each event as text.
 */
package com.lanvaza.talk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.activeandroid.query.Select;
import com.lanvaza.talk.event.DeleteMessageEvent;
import com.lanvaza.talk.event.NewMessageEvent;
import com.lanvaza.talk.event.UpdateMessageEvent;
import com.lanvaza.talk.model.MessageVO;
import com.lanvaza.talk.stub.HomeStart;
import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessageVOTest {
    private final List<String> events = new ArrayList<>();

    @Subscribe
    public void onNew(NewMessageEvent event) {
        events.add("new " + event.message.getContent());
    }

    @Subscribe
    public void onUpdate(UpdateMessageEvent event) {
        events.add("update " + event.message.getContent());
    }

    @Subscribe
    public void onDelete(DeleteMessageEvent event) {
        events.add("delete " + event.msgId);
    }

    private static MessageVO message(String remoteId, String content) {
        MessageVO message = new MessageVO();
        message.set_id(remoteId);
        message.setContent(content);
        return message;
    }

    private int rows(String remoteId) {
        return new Select().from(MessageVO.class).where("remote_id = ?", remoteId).execute().size();
    }

    /**
     * Polls until the expected number of events has arrived, then idles the main looper so that
     * work queued there runs before the next step.
     */
    private void await(final int count) throws Exception {
        assertTrue(HomeStart.waitFor(() -> events.size() == count));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void addUpdateDeleteKeepOneRowPerRemoteIdAndPostInOrder() throws Exception {
        // Registered only for this test and unregistered in finally, because the bus instance is
        // shared.
        BusProvider.getInstance().register(this);
        try {
            MessageVO message = message("x1", "hi");
            message.add(BusProvider.getInstance());
            await(1);
            message.setContent("hi all");
            message.update(BusProvider.getInstance());
            await(2);
            // A second object with the same remote id x1 posts new again but leaves a single row,
            // which holds the later content.
            message("x1", "again").add(BusProvider.getInstance());
            await(3);
            assertEquals(1, rows("x1"));
            assertEquals("again", new Select().from(MessageVO.class).<MessageVO>executeSingle().getContent());
            message.delete(BusProvider.getInstance());
            await(4);
        } finally {
            BusProvider.getInstance().unregister(this);
        }
        assertEquals("[new hi, update hi all, new again, delete x1]", events.toString());
        assertEquals(0, rows("x1"));
    }

    @Test
    public void iconIsTheThumbnailForImagesElseTheTypesIcon() {
        MessageVO message = new MessageVO();
        message.setThumbnailUrl("http://thumb");
        String[] types = {"png", "psd", "docx", "m4a", "unknown"};
        // png gives the thumbnail URL. Each of the other types maps to a drawable URI, and the
        // unknown type maps to its own fallback.
        String[] icons = {"http://thumb", "drawable://2130838737", "drawable://2130838731",
                "drawable://2130838729", "drawable://2130838732"};
        for (int i = 0; i < types.length; i++) {
            message.setFileType(types[i]);
            assertEquals(types[i], icons[i], message.getIcon(RuntimeEnvironment.getApplication()));
        }
    }

    @Test
    public void comparesByDatePastTheIntRange() {
        MessageVO early = new MessageVO();
        MessageVO late = new MessageVO();
        // 3000000000 ms is above Integer.MAX_VALUE, which is 2147483647, so the order depends on
        // comparing the full long. The results must be exactly -1, 1 and 0.
        late.setDateMils(3000000000L);
        assertEquals(-1, early.compareTo(late));
        assertEquals(1, late.compareTo(early));
        late.setDateMils(0);
        assertEquals(0, early.compareTo(late));
    }
}
