/*
 * Lists topic rooms in an expandable list and lets the user open, preview, pin or unpin them.
 * Group 0 holds rooms that can be unpinned and group 1 rooms that can be pinned. Group 2 holds
 * rooms that open as a preview, and a tap in any later group leads to the archived-topics screen.
 * onAttach registers with the bus and creates the presenter and adapter, which outlive the view;
 * onCreateView binds and expands the list and asks TopicPresenter for rooms, which arrive in
 * onLoadRoomsFinish. Child clicks are turned off when leaving for a chat or while a long-press
 * dialog is shown, and restored in onResume or on dismiss.
 */
package com.lanvaza.talk.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.squareup.otto.Subscribe;
import com.lanvaza.talk.BizLogic;
import com.lanvaza.talk.BusProvider;
import com.lanvaza.talk.R;
import com.lanvaza.talk.activity.AddTopicActivity;
import com.lanvaza.talk.activity.ArchivedTopicActivity;
import com.lanvaza.talk.activity.ChatActivity;
import com.lanvaza.talk.adapter.TopicAdapter;
import com.lanvaza.talk.event.SyncFinishEvent;
import com.lanvaza.talk.event.UpdateRoomEvent;
import com.lanvaza.talk.model.Room;
import com.lanvaza.talk.presenter.PinPresenter;
import com.lanvaza.talk.presenter.TopicPresenter;
import com.lanvaza.talk.ui.widget.float_action_button.FloatActionButtonScrollDetectorHelper;
import com.lanvaza.talk.util.TransactionUtil;
import com.lanvaza.talk.view.TopicView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class TopicFragment extends BaseFragment implements TopicView,
        SwipeRefreshLayout.OnRefreshListener, ExpandableListView.OnChildClickListener,
        ExpandableListView.OnGroupClickListener, TopicAdapter.OnChildLongClickListener {
    @InjectView(R.id.button_add_topic)
    View floatActionButton;
    @InjectView(R.id.listView)
    ExpandableListView listView;
    @InjectView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    private TopicPresenter presenter;
    private PinPresenter pinPresenter;
    private TopicAdapter adapter;

    public static TopicFragment getInstance() {
        return new TopicFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        BusProvider.getInstance().register(this);
        presenter = new TopicPresenter(this);
        pinPresenter = new PinPresenter();
        adapter = new TopicAdapter(activity);
        // The adapter reports long presses on children back to onLongClick.
        adapter.setListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_topic, container, false);
        ButterKnife.inject(this, view);
        new FloatActionButtonScrollDetectorHelper(floatActionButton, listView);
        listView.setAdapter(adapter);
        listView.setOnGroupClickListener(this);
        // Expands every group the adapter reports at this moment; onGroupClick then keeps them
        // from being collapsed by touch.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(
                R.color.talk_ocean,
                R.color.talk_grape,
                R.color.talk_mint,
                R.color.talk_yellow);
        // Rooms also reload after each sync or room update, through the bus handlers at the end.
        presenter.getRooms();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the child clicks that onChildClick turns off before it opens a chat.
        listView.setOnChildClickListener(this);
        MobclickAgent.onPageStart(getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
    }

    @Override
    public void onDetach() {
        BusProvider.getInstance().unregister(this);
        super.onDetach();
    }

    @OnClick({R.id.button_add_topic})
    public void onClick(View view) {
        TransactionUtil.goTo(this, AddTopicActivity.class);
    }

    @Override
    public void onLoadRoomsFinish(List<Room> roomsJoined, List<Room> roomsToJoin, List<Room> roomsPinned) {
        adapter.updateData(roomsJoined, roomsToJoin, roomsPinned);
        // Stops the spinner whether the load was started by a pull or by a bus event.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        // Hands the layout to BizLogic.fakeRefresh rather than starting a sync, as the recent list
        // does.
        BizLogic.fakeRefresh(swipeRefreshLayout);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                int childPosition, long id) {
        final Room room = adapter.getChild(groupPosition, childPosition);
        // Groups 0 and 1 open the chat normally, and group 2 opens it with is_preview set. Any
        // other group opens archived topics and leaves child clicks switched on.
        if (groupPosition == 0 || groupPosition == 1) {
            // Turned off until onResume, so a second tap cannot open another screen.
            listView.setOnChildClickListener(null);
            Bundle bundle = new Bundle();
            bundle.putSerializable("extra_room", room);
            TransactionUtil.goTo(TopicFragment.this, ChatActivity.class, bundle);
        } else if (groupPosition == 2) {
            listView.setOnChildClickListener(null);
            Bundle bundle = new Bundle();
            bundle.putSerializable("extra_room", room);
            bundle.putBoolean("is_preview", true);
            TransactionUtil.goTo(TopicFragment.this, ChatActivity.class, bundle);
        } else {
            TransactionUtil.goTo(this, ArchivedTopicActivity.class);
        }
        // Returning true marks the click as handled in every branch.
        return true;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Consuming every group tap keeps the groups expanded as onCreateView left them.
        return true;
    }

    @Override
    public void onLongClick(int groupPosition, int childPosition) {
        final Room room = adapter.getChild(groupPosition, childPosition);
        if (room == null) {
            return;
        }
        // Only groups 0 and 1 offer a dialog; a long press anywhere else does nothing.
        if (0 == groupPosition) {
            new MaterialDialog.Builder(getActivity())
                    .items(getString(R.string.unpin_topic))
                    .itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
                            pinPresenter.unpin(room.get_id());
                        }
                    })
                    .showListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialog) {
                            // Child clicks stay off while the dialog is shown and come back on
                            // dismiss, whatever is chosen.
                            listView.setOnChildClickListener(null);
                        }
                    })
                    .dismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            listView.setOnChildClickListener(TopicFragment.this);
                        }
                    })
                    .show();
        } else if (1 == groupPosition) {
            new MaterialDialog.Builder(getActivity())
                    .items(getString(R.string.pin_topic))
                    .itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
                            pinPresenter.pin(room.get_id());
                        }
                    })
                    .showListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialog) {
                            listView.setOnChildClickListener(null);
                        }
                    })
                    .dismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            listView.setOnChildClickListener(TopicFragment.this);
                        }
                    })
                    .show();
        }
    }

    @Subscribe
    public void onSyncFinishEvent(SyncFinishEvent event) {
        // Reloads after every sync, whether or not it succeeded.
        presenter.getRooms();
    }

    @Subscribe
    public void onUpdateRoomEvent(UpdateRoomEvent event) {
        presenter.getRooms();
    }
}
