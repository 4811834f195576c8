/*
 * Shows the user's recent conversations, lets the user open, pin or mute them, and offers quick
 * actions to add a member, add a topic or jump to the general room. onAttach registers with the
 * event bus and creates the presenters, layout manager and adapter, and these objects outlive any
 * single view. onCreateView injects the views, may start a data sync and asks RecentPresenter for
 * messages, which arrive in onLoadMessageFinish. After a sync, a global-data load or an update
 * event the whole list reloads, while a RecentMessageEvent edits a single row. Item clicks are
 * turned off while a chat screen is opening or a long-press dialog is shown, and turned back on in
 * onResume or when the dialog is dismissed.
 */
package com.lanvaza.talk.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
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

import com.afollestad.materialdialogs.MaterialDialog;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.squareup.otto.Subscribe;
import com.lanvaza.talk.BizLogic;
import com.lanvaza.talk.BusProvider;
import com.lanvaza.talk.MainApp;
import com.lanvaza.talk.R;
import com.lanvaza.talk.activity.AddTeamMemberActivity;
import com.lanvaza.talk.activity.AddTopicActivity;
import com.lanvaza.talk.activity.BaseActivity;
import com.lanvaza.talk.activity.ChatActivity;
import com.lanvaza.talk.activity.HomeActivity;
import com.lanvaza.talk.adapter.RecentMessageAdapter;
import com.lanvaza.talk.event.GlobalDataReadyEvent;
import com.lanvaza.talk.event.RecentMessageEvent;
import com.lanvaza.talk.event.SyncFinishEvent;
import com.lanvaza.talk.event.UpdateRecentMessageEvent;
import com.lanvaza.talk.model.Member;
import com.lanvaza.talk.model.RecentMessage;
import com.lanvaza.talk.model.Room;
import com.lanvaza.talk.presenter.MutePresenter;
import com.lanvaza.talk.presenter.PinPresenter;
import com.lanvaza.talk.presenter.RecentPresenter;
import com.lanvaza.talk.ui.widget.float_action_button.FloatActionButtonScrollDetectorHelper;
import com.lanvaza.talk.util.TransactionUtil;
import com.lanvaza.talk.view.RecentView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class RecentFragment extends BaseFragment implements RecentView,
        SwipeRefreshLayout.OnRefreshListener, RecentMessageAdapter.OnItemClickListener {

    @InjectView(R.id.recyclerView)
    RecyclerView listView;
    @InjectView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @InjectView(R.id.multiple_actions)
    FloatingActionsMenu floatActionButton;
    @InjectView(R.id.placeholder_view)
    View placeholder;

    /**
     * Created once in onAttach and attached to each new list in onCreateView, so onDestroyView
     * must detach it from the old list first.
     */
    private RecyclerView.LayoutManager layoutManager;
    private RecentPresenter presenter;
    private PinPresenter pinPresenter;
    private MutePresenter mutePresenter;
    /**
     * Survives view recreation and keeps its rows; its item-click listener is set to null before
     * navigation and restored in onResume.
     */
    private RecentMessageAdapter adapter;

    public static RecentFragment getInstance() {
        return new RecentFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Registration follows attachment rather than the view, so events can arrive while no view
        // is injected; the handlers that touch views check them for null.
        BusProvider.getInstance().register(this);
        // Loaded messages come back to this fragment through the RecentView callbacks.
        presenter = new RecentPresenter(this);
        pinPresenter = new PinPresenter();
        mutePresenter = new MutePresenter();
        layoutManager = new LinearLayoutManager(activity);
        adapter = new RecentMessageAdapter(activity, layoutManager);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recent, container, false);
        // Must run before any injected field below is used.
        ButterKnife.inject(this, view);
        initData();
        // When not joinable, the quick-action menu is hidden and no scroll helper is created.
        // Otherwise the menu and the list are handed to the scroll-detector helper.
        if (BizLogic.isNonJoinable()) {
            floatActionButton.setVisibility(View.GONE);
        } else {
            new FloatActionButtonScrollDetectorHelper(floatActionButton, listView);
        }
        listView.setAdapter(adapter);
        listView.setLayoutManager(layoutManager);
        listView.setItemAnimator(new DefaultItemAnimator());
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(
                R.color.talk_ocean,
                R.color.talk_grape,
                R.color.talk_mint,
                R.color.talk_yellow);
        // Loads rows from the data on hand now; a successful sync started by initData asks for
        // another load through onSyncFinishEvent.
        presenter.getMessages();
        return view;
    }

    /**
     * Does nothing when no view is injected, for example after onDestroyView has reset the fields.
     */
    public void showRefresh() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    /**
     * Acts only after a team is chosen: it loads the global data, then syncs if the device is
     * online. When offline it dismisses the host's progress bar directly, which onSyncFinishEvent
     * does after a sync; the cast requires the host to be a BaseActivity.
     */
    private void initData() {
        if (BizLogic.hasChosenTeam()) {
            BizLogic.initGlobalData();
            if (BizLogic.isNetworkConnected()) {
                BizLogic.syncData();
            } else {
                ((BaseActivity) getActivity()).dismissProgressBar();
                MainApp.showToastMsg(R.string.network_failed);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the item clicks that onItemClick turns off before it leaves for the chat
        // screen.
        adapter.setOnItemClickListener(this);
        // Page tracking for analytics, paired with onPageEnd in onPause.
        MobclickAgent.onPageStart(getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
    }

    @Override
    public void onDetach() {
        // Pairs with the register call in onAttach, so no bus event reaches the fragment after it
        // is detached.
        BusProvider.getInstance().unregister(this);
        super.onDetach();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh only starts a sync; the spinner is stopped later in onSyncFinishEvent.
        BizLogic.syncData();
    }

    @Override
    public void onItemClick(int position) {
        // The collapse is posted to this thread's looper, so it runs after the current click
        // handling ends.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (floatActionButton.isExpanded()) {
                    floatActionButton.collapse();
                }
            }
        });
        final RecentMessage message = adapter.getItem(position);
        Bundle extras = new Bundle();
        // Stops a second tap from opening another chat while this one starts; onResume switches
        // clicks back on.
        adapter.setOnItemClickListener(null);
        // A room id means a topic conversation. Otherwise the conversation is direct, and the
        // partner is the side that is not the current user: when toId equals the user's id, the
        // creator is the other person. With neither id set, ChatActivity gets empty extras.
        if (message.get_roomId() != null) {
            Room room = MainApp.globalRooms.get(message.get_roomId());
            extras.putSerializable("extra_room", room);
        } else if (message.get_toId() != null) {
            Member member;
            if (message.get_toId().equals(BizLogic.getUserInfo().get_id())) {
                member = MainApp.globalMembers.get(message.get_creatorId());
            } else {
                member = MainApp.globalMembers.get(message.get_toId());
            }
            extras.putSerializable("extra_member", member);
        }
        TransactionUtil.goTo(this, ChatActivity.class, extras);
    }

    @Override
    public void onItemLongClick(int position) {
        final RecentMessage msg = adapter.getItem(position);
        if (msg == null) {
            return;
        }
        // Direct conversations only toggle pinning, and whether a row counts as pinned depends on
        // its position. With getPinnedNum 2, positions 0 and 1 offer unpin and position 2 offers
        // pin. Topics instead use the message's own isPinned and isMute flags.
        boolean isTopic = msg.get_roomId() != null;
        if (!isTopic) {
            if (position < adapter.getPinnedNum()) {
                new MaterialDialog.Builder(getActivity())
                        .items(getString(R.string.unpin_recent))
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
                                // Direct conversations are pinned and unpinned by member id, while
                                // topics use the room id.
                                pinPresenter.unpin(msg.get_memberId());
                            }
                        })
                        .showListener(new DialogInterface.OnShowListener() {
                            @Override
                            public void onShow(DialogInterface dialog) {
                                // Item clicks stay off while the dialog is shown and are restored
                                // on dismiss, whether or not an entry was chosen.
                                adapter.setOnItemClickListener(null);
                            }
                        })
                        .dismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                adapter.setOnItemClickListener(RecentFragment.this);
                            }
                        }).show();
            } else {
                new MaterialDialog.Builder(getActivity())
                        .items(getString(R.string.pin_recent))
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
                                pinPresenter.pin(msg.get_memberId());
                            }
                        })
                        .showListener(new DialogInterface.OnShowListener() {
                            @Override
                            public void onShow(DialogInterface dialog) {
                                adapter.setOnItemClickListener(null);
                            }
                        })
                        .dismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                adapter.setOnItemClickListener(RecentFragment.this);
                            }
                        }).show();
            }
        } else {
            new MaterialDialog.Builder(getActivity())
                    .items(msg.isPinned() ? getString(R.string.unpin_recent) : getString(R.string.pin_recent),
                            msg.isMute() ? getString(R.string.un_mute_recent) : getString(R.string.mute_recent))
                    .itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
                            // Index 0 is the pin entry and index 1 the mute entry, matching the
                            // order of the items passed above.
                            if (i == 0) {
                                if (msg.isPinned()) {
                                    pinPresenter.unpin(msg.get_roomId());
                                } else {
                                    pinPresenter.pin(msg.get_roomId());
                                }
                            } else {
                                // Sends the opposite of the current mute state, so the entry
                                // toggles.
                                mutePresenter.updateMute(msg.get_roomId(), !msg.isMute());
                            }
                        }
                    })
                    .showListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialog) {
                            adapter.setOnItemClickListener(null);
                        }
                    })
                    .dismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            adapter.setOnItemClickListener(RecentFragment.this);
                        }
                    })
                    .show();
        }
    }

    @OnClick({R.id.button_add_member, R.id.button_add_topic, R.id.go_to_general_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_add_member:
                Bundle bundle = new Bundle();
                bundle.putBoolean("isFromInside", true);
                TransactionUtil.goTo(this, AddTeamMemberActivity.class, bundle);
                // Collapses the menu after launching, so it is closed when the user comes back.
                floatActionButton.collapse();
                break;
            case R.id.button_add_topic:
                TransactionUtil.goTo(this, AddTopicActivity.class);
                floatActionButton.collapse();
                break;
            case R.id.go_to_general_button:
                // Opens the first room with isGeneral in the map's iteration order; if no room
                // matches, the click does nothing.
                for (Room r : MainApp.globalRooms.values()) {
                    if (r.isGeneral()) {
                        Bundle data = new Bundle();
                        data.putSerializable("extra_room", r);
                        TransactionUtil.goTo(this, ChatActivity.class, data);
                        return;
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadMessageFinish(List<RecentMessage> messages, int pinnedNum) {
        // Without an injected view the rows are left untouched, but the unread count is still
        // pushed. A null or empty list clears the rows and shows the placeholder instead.
        if (null != placeholder) {
            if (messages == null || messages.isEmpty()) {
                adapter.updateData(new ArrayList<RecentMessage>(), pinnedNum);
                placeholder.setVisibility(View.VISIBLE);
            } else {
                adapter.updateData(messages, pinnedNum);
                placeholder.setVisibility(View.GONE);
            }
        }
        updateUnreadNum();
    }

    @Override
    public void onCreateRoomFinish(Room room) {
        Bundle extras = new Bundle();
        extras.putSerializable("extra_room", room);
        // Opens the chat for the room the presenter has just created.
        TransactionUtil.goTo(this, ChatActivity.class, extras);
    }

    @Subscribe
    public void onSyncFinishEvent(SyncFinishEvent event) {
        // Reloads only on success and shows a toast on failure. In both cases the pull-to-refresh
        // spinner stops, and 300 ms later the host's progress bar is dismissed.
        if (event.isSuccess) {
            presenter.getMessages();
        } else {
            MainApp.showToastMsg(getString(R.string.network_failed));
        }
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The fragment may have been detached by the time the delayed task runs.
                if (getActivity() != null) {
                    ((BaseActivity) getActivity()).dismissProgressBar();
                }
            }
        }, 300);
        // Re-evaluated after every sync so the menu follows the current BizLogic.isNonJoinable().
        // With the view reset there is no menu; onCreateView applies the rule to the next one.
        if (floatActionButton == null) {
            return;
        }
        if (BizLogic.isNonJoinable()) {
            floatActionButton.setVisibility(View.GONE);
        } else {
            floatActionButton.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe
    public void onGlobalDataReadyEvent(GlobalDataReadyEvent event) {
        // Global data has just become ready, so the rows are rebuilt from it.
        presenter.getMessages();
    }

    @Subscribe
    public void onUpdateMessageEvent(UpdateRecentMessageEvent event) {
        // A broad change triggers a full reload, unlike onRecentMessageEvent, which edits one row.
        presenter.getMessages();
    }

    /**
     * Applies a single-row change instead of a full reload. Any action other than ADD, DELETE or
     * UPDATE leaves the rows alone but still refreshes the unread count.
     */
    @Subscribe
    public void onRecentMessageEvent(RecentMessageEvent event) {
        switch (event.action) {
            case RecentMessageEvent.ADD:
                adapter.addOneMessage(event.message);
                break;
            case RecentMessageEvent.DELETE:
                adapter.deleteOneMessage(event.message);
                break;
            case RecentMessageEvent.UPDATE:
                adapter.updateOneMessage(event.message);
                break;
            default:
                break;
        }
        updateUnreadNum();
    }

    /**
     * Requires the host to be a HomeActivity. The method does nothing while the fragment is
     * detached or before onAttach has created the adapter.
     */
    private void updateUnreadNum() {
        if (getActivity() != null && adapter != null) {
            ((HomeActivity) getActivity()).updateUnreadNum(adapter.getUnreadNum());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The layout manager outlives this list and goes to the next one in onCreateView.
        listView.setLayoutManager(null);
        // Nulls the injected views; the null checks on placeholder, swipeRefreshLayout and
        // floatActionButton rely on this.
        ButterKnife.reset(this);
    }
}
