/*
 * Shows rooms in an expandable list, built from three lists passed to updateData plus a fixed
 * archive entry that has no list of its own. groups holds only positions 0 to 2, and every method
 * checks GROUP_ARCHIVE first, so group 3 is never read from groups. Group titles come from the
 * topic_groups string array, which needs four entries. A tap goes through the list's own child
 * click, and a long press goes to this adapter's listener with the group and child positions.
 */
package com.lanvaza.talk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.lanvaza.talk.R;
import com.lanvaza.talk.model.Room;

import java.util.ArrayList;
import java.util.List;

/**
 * Four groups in fixed positions, an empty one keeping its place: 0 pinned rooms, 1 joined rooms,
 * 2 public rooms to join, 3 one entry that opens the archive.
 */
public class TopicAdapter extends BaseExpandableListAdapter {

    public interface OnChildLongClickListener {
        void onLongClick(int groupPosition, int childPosition);
    }

    private static final int GROUP_ARCHIVE = 3;

    private final Context context;
    private final List<List<Room>> groups = new ArrayList<>();
    private OnChildLongClickListener listener;

    public TopicAdapter(Context context) {
        this.context = context;
        // Creates three empty lists, so groups 0 to 2 show as empty until the first updateData.
        for (int i = 0; i < GROUP_ARCHIVE; i++) {
            groups.add(new ArrayList<Room>());
        }
    }

    public void setListener(OnChildLongClickListener listener) {
        this.listener = listener;
    }

    /**
     * The argument order differs from the group order: roomsPinned, the third argument, becomes
     * group 0. The lists are stored as given, not copied, so the caller's later changes show at
     * the next redraw.
     */
    public void updateData(List<Room> roomsJoined, List<Room> roomsToJoin, List<Room> roomsPinned) {
        groups.set(0, roomsPinned);
        groups.set(1, roomsJoined);
        groups.set(2, roomsToJoin);
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return GROUP_ARCHIVE + 1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The archive group always has one child, e.g. getChildrenCount(3) is 1 even before any
        // data has arrived.
        return groupPosition == GROUP_ARCHIVE ? 1 : groups.get(groupPosition).size();
    }

    @Override
    public String getGroup(int groupPosition) {
        // Reads the array on every call; if it has fewer than four entries, the missing positions
        // throw.
        return context.getResources().getStringArray(R.array.topic_groups)[groupPosition];
    }

    /**
     * Null for the archive entry.
     */
    @Override
    public Room getChild(int groupPosition, int childPosition) {
        return groupPosition == GROUP_ARCHIVE ? null : groups.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are only positions, and they shift when the lists change, which is why hasStableIds
        // returns false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // convertView is cast straight to TextView; this holds because the root of both platform
        // layouts used here is a TextView.
        TextView view = (TextView) (convertView != null ? convertView : LayoutInflater.from(context)
                .inflate(android.R.layout.simple_expandable_list_item_1, parent, false));
        view.setText(getGroup(groupPosition));
        return view;
    }

    /**
     * The row takes the long press itself, so it also hands a tap on to the list's child click.
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, final ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView : LayoutInflater.from(context)
                .inflate(android.R.layout.simple_list_item_1, parent, false));
        Room room = getChild(groupPosition, childPosition);
        view.setText(room != null ? room.getTopic() : context.getString(R.string.archived_topics));
        // The listeners are set again on every bind, because a reused view would otherwise keep
        // the positions of the row it showed before.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // parent is the ExpandableListView itself. getPositionForView gives the flat
                // position, which the list turns back into a group and child for its
                // OnChildClickListener, with childPosition as the id.
                ExpandableListView list = (ExpandableListView) parent;
                list.performItemClick(v, list.getPositionForView(v), childPosition);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onLongClick(groupPosition, childPosition);
                }
                // Returning true consumes the long press; the archive entry also reaches the
                // listener, as group 3, child 0.
                return true;
            }
        });
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
