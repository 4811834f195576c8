/*
 * Sets up a pager of three pages and gives the pages two calls back into the screen:
 * updateUnreadNum for the unread badge and showMemberInfo for a dialog with a member's alias. The
 * page titles come from the home_pages string array, and its length sets the page count.
 */
package com.lanvaza.talk.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvaza.talk.BizLogic;
import com.lanvaza.talk.R;
import com.lanvaza.talk.fragment.RecentFragment;
import com.lanvaza.talk.fragment.TopicFragment;
import com.lanvaza.talk.model.Member;
import com.lanvaza.talk.ui.fragment.MemberFragment;

/**
 * The start: the Recent, Topics and Members pages. All three stay attached, so each one follows
 * the bus from the start; the progress bar shows until the first sync ends.
 */
public class HomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // With no team chosen, the progress bar is hidden at once; otherwise it stays until
        // something calls dismissProgressBar.
        if (!BizLogic.hasChosenTeam()) {
            dismissProgressBar();
        }
        final String[] titles = getResources().getStringArray(R.array.home_pages);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        // Keeps every page except the current one alive offscreen, e.g. 3 titles give a limit of
        // 2, so no page is destroyed by swiping.
        pager.setOffscreenPageLimit(titles.length - 1);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Every position past 1 gets MemberFragment, so home_pages must list its titles in
                // the order Recent, Topics, Members.
                return position == 0 ? RecentFragment.getInstance()
                        : position == 1 ? TopicFragment.getInstance() : MemberFragment.getInstance();
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
    }

    /**
     * Shows the unread total of the recent conversations; hidden at 0.
     */
    public void updateUnreadNum(int unreadNum) {
        TextView view = (TextView) findViewById(R.id.unread_num);
        view.setText(getString(R.string.unread_num, unreadNum));
        // The count is still written to the view at 0; only its visibility changes.
        view.setVisibility(unreadNum > 0 ? View.VISIBLE : View.GONE);
    }

    public void showMemberInfo(Member member) {
        new MaterialDialog.Builder(this)
                .title(member.getAlias())
                .positiveText(R.string.confirm)
                .show();
    }
}
