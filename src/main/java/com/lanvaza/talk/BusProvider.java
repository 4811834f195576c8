package com.lanvaza.talk;

import com.squareup.otto.Bus;

/**
 * The app's one event bus; events are posted and handled on the main thread.
 */
public final class BusProvider {
    private static final Bus BUS = new Bus();

    private BusProvider() {
    }

    public static Bus getInstance() {
        return BUS;
    }
}
