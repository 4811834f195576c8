package com.lanvaza.talk.util;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public class TransactionUtil {

    public static void goTo(Fragment fragment, Class<?> target) {
        goTo(fragment, target, null);
    }

    /**
     * Starts the target activity from the fragment's host, with the extras if any.
     */
    public static void goTo(Fragment fragment, Class<?> target, Bundle extras) {
        Intent intent = new Intent(fragment.getActivity(), target);
        if (extras != null) {
            intent.putExtras(extras);
        }
        fragment.startActivity(intent);
    }
}
