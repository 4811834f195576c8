/*
 * Shows the team's member list in a swipe-to-refresh RecyclerView, with MemberPresenter loading
 * members and members who left. Reloads happen when the page becomes visible and
 * MainApp.IS_MEMBER_CHANGED is set, on a pull-to-refresh sync, and on bus events. The add button
 * opens the add-member screen. Tapping a member opens their info, or shows a one-time notice for
 * invited members.
 */
package com.lanvaza.talk.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.squareup.otto.Subscribe;
import com.talk.dialog.TalkDialog;
import com.lanvaza.talk.BizLogic;
import com.lanvaza.talk.BusProvider;
import com.lanvaza.talk.MainApp;
import com.lanvaza.talk.R;
import com.lanvaza.talk.adapter.MemberAdapter;
import com.lanvaza.talk.fragment.BaseFragment;
import com.lanvaza.talk.model.Member;
import com.lanvaza.talk.event.SyncFinishEvent;
import com.lanvaza.talk.event.SyncLeaveMemberFinisEvent;
import com.lanvaza.talk.event.UpdateMemberEvent;
import com.lanvaza.talk.presenter.MemberPresenter;
import com.lanvaza.talk.activity.AddTeamMemberActivity;
import com.lanvaza.talk.activity.HomeActivity;
import com.lanvaza.talk.ui.widget.float_action_button.FloatActionButtonScrollDetectorHelper;
import com.lanvaza.talk.util.ThemeUtil;
import com.lanvaza.talk.util.TransactionUtil;
import com.lanvaza.talk.view.MemberView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class MemberFragment extends BaseFragment implements MemberView, SwipeRefreshLayout.OnRefreshListener, MemberAdapter.OnItemClickListener {

	@InjectView(R.id.swipe_refresh_layout)
	SwipeRefreshLayout swipeRefreshLayout;
	@InjectView(R.id.listView)
	RecyclerView listView;
	@InjectView(R.id.button_add_member)
	FloatingActionButton floatActionButton;

	private MemberPresenter presenter;
	private MemberAdapter adapter;
	private LinearLayoutManager layoutManager;

	public static MemberFragment getInstance() {
		return new MemberFragment();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Registration lasts from attach to detach, matching the unregister in onDetach.
		BusProvider.getInstance().register(this);
		// The presenter, adapter and layout manager are created once per attach and reused each
		// time the view is rebuilt.
		presenter = new MemberPresenter(this);
		adapter = new MemberAdapter(activity);
		adapter.setListener(this);
		layoutManager = new LinearLayoutManager(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View contentView = inflater.inflate(R.layout.fragment_member, container, false);
		ButterKnife.inject(this, contentView);
		new FloatActionButtonScrollDetectorHelper(floatActionButton, listView);

		listView.setLayoutManager(layoutManager);
		listView.setItemAnimator(new DefaultItemAnimator());
		listView.setAdapter(adapter);

		swipeRefreshLayout.setOnRefreshListener(this);
		swipeRefreshLayout.setColorSchemeResources(R.color.talk_ocean, R.color.talk_grape, R.color.talk_mint, R.color.talk_yellow);

		return contentView;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		// The reload waits until the page is visible. Clearing the flag keeps later visibility
		// changes from reloading again until it is set once more.
		if (isVisibleToUser && MainApp.IS_MEMBER_CHANGED) {
			presenter.getMembers();
			presenter.getLeaveMembers();
			MainApp.IS_MEMBER_CHANGED = false;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		adapter.setListener(this);
		MobclickAgent.onPageStart(getClass().getName());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getName());
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The layout manager outlives this list and goes to the next one in onCreateView.
		listView.setLayoutManager(null);
	}

	@Override
	public void onDetach() {
		BusProvider.getInstance().unregister(this);
		super.onDetach();
	}

	@OnClick(R.id.button_add_member)
	public void onClick(View view) {
		// Only the add-member button is handled; it opens the add-member screen with an empty
		// bundle.
		switch (view.getId()) {
			case R.id.button_add_member:
				Bundle bundle = new Bundle();
				TransactionUtil.goTo(this, AddTeamMemberActivity.class, bundle);
				break;
		}
	}

	@Override
	public void onClick(int position) {
		// Members who are not invitations open their info through HomeActivity, so the host must
		// be that activity.
		Member member = adapter.getItem(position);
		if (!member.isInvite()) {
			((HomeActivity) getActivity()).showMemberInfo(member);
		} else if (MainApp.PREF_UTIL.getBoolean("is_first_click_not_visit", true)) {
			new TalkDialog.Builder(getActivity())
					.title(R.string.not_visit_title)
					.titleColorRes(R.color.white)
					.titleBackgroundColorRes(ThemeUtil.getThemeColorRes(BizLogic.getTeamColor()))
					.content(R.string.not_visit_content)
					.positiveText(R.string.confirm)
					.negativeColorRes(R.color.material_grey_700)
					.negativeText(R.string.not_mention)
					.callback(new TalkDialog.ButtonCallback() {
						@Override
						public void onNegative(TalkDialog dialog) {
							super.onNegative(dialog);
							MainApp.PREF_UTIL.putBoolean("is_first_click_not_visit", false);
						}
					}).show();
		}
	}

	@Override
	public void onLoadMembersFinish(List<Member> members) {
		// Stops the refresh spinner, whether it was started by showProgressBar or by a pull.
		adapter.updateData(members);
		swipeRefreshLayout.setRefreshing(false);
	}

	@Override
	public void onLoadLeaveMembersFinish(List<Member> members) {
		adapter.setLeaveMemberItems(members);
	}

	@Override
	public void onRefresh() {
		// Both syncs report back through the bus, handled in onSyncLeaveMemberFinishEvent and
		// onSyncFinishEvent.
		BizLogic.syncLeaveMemberData();
		BizLogic.refreshTeamInfo("members,invitations");
	}

	@Subscribe
	public void onSyncLeaveMemberFinishEvent(SyncLeaveMemberFinisEvent event) {
		// Leave members are reloaded only on success, but the spinner is stopped either way.
		if (event.isSuccess)
			presenter.getLeaveMembers();
		if (swipeRefreshLayout.isRefreshing())
			swipeRefreshLayout.setRefreshing(false);
	}

	@Override
	public void showProgressBar() {
		swipeRefreshLayout.setRefreshing(true);
	}

	@Subscribe
	public void onSyncFinishEvent(SyncFinishEvent event) {
		// A hidden page still loads when its adapter is empty, but a hidden page that already has
		// items skips the reload. A failed sync shows a toast instead.
		if (event.isSuccess && (getUserVisibleHint() || adapter.getCount() == 0)) {
			presenter.getMembers();
		} else if (!event.isSuccess) {
			MainApp.showToastMsg(getString(R.string.network_failed));
		}
		if (swipeRefreshLayout.isRefreshing()) {
			swipeRefreshLayout.setRefreshing(false);
		}
	}

	@Subscribe
	public void onUpdateMemberEvent(UpdateMemberEvent event) {
		// A hidden page does nothing here; any later reload on becoming visible depends on
		// MainApp.IS_MEMBER_CHANGED being true.
		if (getUserVisibleHint()) {
			presenter.getMembers();
			MainApp.IS_MEMBER_CHANGED = false;
		}
	}

}
