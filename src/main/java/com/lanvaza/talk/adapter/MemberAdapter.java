/*
 * Holds two lists and shows them as one. Positions below members.size() map to members, and the
 * rest map to leaveMembers, shifted down by that size. updateData and setLeaveMemberItems each
 * replace one list and redraw everything, so the two loads can arrive in either order. A row click
 * reports its adapter position, which the listener can turn back into a Member with getItem.
 */
package com.lanvaza.talk.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvaza.talk.R;
import com.lanvaza.talk.model.Member;

import java.util.ArrayList;
import java.util.List;

/**
 * The team's members and invitations, then the members who left in their own part below them.
 */
public class MemberAdapter extends RecyclerView.Adapter<MemberAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onClick(int position);
    }

    private final Context context;
    private final List<Member> members = new ArrayList<>();
    private final List<Member> leaveMembers = new ArrayList<>();
    private OnItemClickListener listener;

    public MemberAdapter(Context context) {
        this.context = context;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * E.g. with 3 members and 2 who left, position 4 gives leaveMembers.get(1); a position past
     * both lists throws IndexOutOfBoundsException.
     */
    public Member getItem(int position) {
        return position < members.size() ? members.get(position) : leaveMembers.get(position - members.size());
    }

    public void updateData(List<Member> members) {
        this.members.clear();
        // Copies the elements into the adapter's own list, so later changes to the caller's list
        // show only after the next call.
        this.members.addAll(members);
        notifyDataSetChanged();
    }

    public void setLeaveMemberItems(List<Member> leaveMembers) {
        this.leaveMembers.clear();
        this.leaveMembers.addAll(leaveMembers);
        notifyDataSetChanged();
    }

    /**
     * The members and invitations loaded, not counting those who left.
     */
    public int getCount() {
        return members.size();
    }

    @Override
    public int getItemCount() {
        return members.size() + leaveMembers.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_member, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Member member = getItem(position);
        holder.alias.setText(member.getAlias());
        // A row in the left part shows the left label even if that member is also flagged as
        // invited; a current member who is not invited gets an empty label.
        holder.state.setText(position >= members.size() ? context.getString(R.string.member_left)
                : member.isInvite() ? context.getString(R.string.member_invited) : "");
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView alias;
        final TextView state;

        ViewHolder(View view) {
            super(view);
            alias = (TextView) view.findViewById(R.id.alias);
            state = (TextView) view.findViewById(R.id.state);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the list is laying
                // out, and it is passed on unchanged.
                listener.onClick(getAdapterPosition());
            }
        }
    }
}
