/*
 * Keeps the conversations in one list with the pinned ones at the front, counted by pinnedNum, and
 * keeps that count in step with every insert and delete. updateData replaces everything.
 * addOneMessage, updateOneMessage and deleteOneMessage each change one row and notify only that
 * position, so only that row animates. getUnreadNum adds up the unread counts of all rows. The
 * layout manager is held only to scroll to a newly added row.
 */
package com.lanvaza.talk.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvaza.talk.R;
import com.lanvaza.talk.model.RecentMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Recent conversations, the first getPinnedNum() of them pinned. Single-row changes find their row
 * by the conversation (room or member), since a new message has a new remote id.
 */
public class RecentMessageAdapter extends RecyclerView.Adapter<RecentMessageAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);

        void onItemLongClick(int position);
    }

    private final Context context;
    private final RecyclerView.LayoutManager layoutManager;
    private final List<RecentMessage> messages = new ArrayList<>();
    private int pinnedNum;
    private OnItemClickListener listener;

    public RecentMessageAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        this.context = context;
        this.layoutManager = layoutManager;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public RecentMessage getItem(int position) {
        return messages.get(position);
    }

    public int getPinnedNum() {
        return pinnedNum;
    }

    public void updateData(List<RecentMessage> messages, int pinnedNum) {
        this.messages.clear();
        this.messages.addAll(messages);
        this.pinnedNum = pinnedNum;
        notifyDataSetChanged();
    }

    /**
     * A new conversation goes first among the pinned or the unpinned rows, and is scrolled to.
     */
    public void addOneMessage(RecentMessage message) {
        // E.g. with 2 pinned rows, an unpinned message goes in at 2, the top of the unpinned part;
        // a pinned one goes in at 0, and pinnedNum becomes 3.
        int position = pinnedNum;
        if (message.isPinned()) {
            position = 0;
            pinnedNum++;
        }
        messages.add(position, message);
        notifyItemInserted(position);
        layoutManager.scrollToPosition(position);
    }

    public void updateOneMessage(RecentMessage message) {
        int position = indexOf(message);
        if (position >= 0) {
            // The row keeps its position and pinnedNum is unchanged; a conversation not in the
            // list is ignored.
            messages.set(position, message);
            notifyItemChanged(position);
        }
    }

    public void deleteOneMessage(RecentMessage message) {
        int position = indexOf(message);
        if (position >= 0) {
            // Removing a row inside the pinned part shrinks that part, e.g. deleting position 1 of
            // 3 pinned rows leaves pinnedNum at 2; a conversation not found is ignored.
            if (position < pinnedNum) {
                pinnedNum--;
            }
            messages.remove(position);
            notifyItemRemoved(position);
        }
    }

    public int getUnreadNum() {
        int unread = 0;
        for (RecentMessage message : messages) {
            // Adds up each row's stored count; the total is 0 for an empty list.
            unread += message.getUnread();
        }
        return unread;
    }

    private int indexOf(RecentMessage message) {
        for (int i = 0; i < messages.size(); i++) {
            // Returns the first row with the same target; the argument's getTargetId must not be
            // null, or equals throws.
            if (message.getTargetId().equals(messages.get(i).getTargetId())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recent_message, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RecentMessage message = messages.get(position);
        holder.title.setText(message.getTitle());
        holder.content.setText(message.getContentStr());
        holder.unread.setText(String.valueOf(message.getUnread()));
        // The badge is hidden when the count is 0 or less.
        holder.unread.setVisibility(message.getUnread() > 0 ? View.VISIBLE : View.GONE);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        final TextView title;
        final TextView content;
        final TextView unread;

        ViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            content = (TextView) view.findViewById(R.id.content);
            unread = (TextView) view.findViewById(R.id.unread);
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onItemClick(getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View view) {
            if (listener != null) {
                listener.onItemLongClick(getAdapterPosition());
            }
            // Returning true consumes the long press, so no click fires after it.
            return true;
        }
    }
}
