/*
 * Checks the home screen's sync against the team server. With the server stopped, opening the
 * screen must report exactly one failed SyncFinishEvent on the bus, show the network toast and
 * leave the Room table empty. With the server running, pin, unpin and mute changes made through
 * the presenters must still hold after a second BizLogic.syncData, both in the tables and in
 * MainApp.globalRooms.
 */
package com.lanvaza.talk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.activeandroid.query.Select;
import com.lanvaza.talk.event.SyncFinishEvent;
import com.lanvaza.talk.model.Member;
import com.lanvaza.talk.model.Room;
import com.lanvaza.talk.presenter.MutePresenter;
import com.lanvaza.talk.presenter.PinPresenter;
import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class SyncTest extends HomeTestBase {
    /**
     * Collects each SyncFinishEvent's success flag in the order it arrives, so "[false]" means
     * exactly one sync ran while registered and it failed.
     */
    private final List<Boolean> syncs = new ArrayList<>();

    @Subscribe
    public void onSyncFinishEvent(SyncFinishEvent event) {
        syncs.add(event.isSuccess);
    }

    private static Room room(String id) {
        return new Select().from(Room.class).where("remote_id = ?", id).executeSingle();
    }

    @Test
    public void unreachableServerFailsTheSync() throws Exception {
        server.stop();
        BusProvider.getInstance().register(this);
        // The finally unregisters this subscriber from the bus even when open() throws.
        try {
            open();
        } finally {
            BusProvider.getInstance().unregister(this);
        }
        assertEquals("[false]", syncs.toString());
        assertEquals("Network failed, please try again", ShadowToast.getTextOfLatestToast());
        assertFalse(new Select().from(Room.class).exists());
    }

    @Test
    public void pinAndMuteReachTheServerAndSurviveTheNextSync() throws Exception {
        open();
        new PinPresenter().pin("r3");
        new PinPresenter().unpin("u3");
        new MutePresenter().updateMute("r1", true);
        new MutePresenter().updateMute("r3", false);
        // settle() runs between the presenter calls and the sync, and again after the sync, so the
        // checks below see the state after both.
        settle();
        BizLogic.syncData();
        settle();
        assertTrue(room("r3").isPinned());
        assertTrue(room("r1").isMute());
        assertFalse(room("r3").isMute());
        // "u3" is looked up in the Member table, not the Room table, because unpin was given a
        // member id.
        assertFalse(new Select().from(Member.class).where("remote_id = ?", "u3").<Member>executeSingle().isPinned());
        // The in-memory map must agree with the table after the sync.
        assertTrue(MainApp.globalRooms.get("r3").isPinned());
    }
}
