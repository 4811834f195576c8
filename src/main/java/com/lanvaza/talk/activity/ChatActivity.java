package com.lanvaza.talk.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.lanvaza.talk.R;
import com.lanvaza.talk.model.Member;
import com.lanvaza.talk.model.Room;

/**
 * Not part of this code: it shows the topic of the "extra_room" or the alias of the
 * "extra_member" it was handed, and whether it opened as a preview, no more.
 */
public class ChatActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Room room = (Room) getIntent().getSerializableExtra("extra_room");
        Member member = (Member) getIntent().getSerializableExtra("extra_member");
        setTitle(room != null ? room.getTopic() : member != null ? member.getAlias() : null);
        TextView view = new TextView(this);
        if (getIntent().getBooleanExtra("is_preview", false)) {
            view.setText(R.string.preview);
        }
        setContentView(view);
    }
}
