package com.lanvaza.talk.fragment;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {

    /**
     * Called when a page starts loading; pages that show their own progress override it.
     */
    public void showProgressBar() {
    }
}
