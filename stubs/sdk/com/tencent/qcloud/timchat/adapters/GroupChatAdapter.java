// Stand-in for the Tencent IM chat module (com.tencent.qcloud.*, a source module that comes with
// the IM SDK and is served by no registry), working on the in-process IM stand-in.
// The live room's chat rows. Each row is the given layout: its first TextView gets the sender and
// the second the text (a row with one TextView gets both). A tap reports the row index.
package com.tencent.qcloud.timchat.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanonor.fangping.listener.IGroupChatListener;
import com.tencent.qcloud.timchat.model.Message;

import java.util.ArrayList;
import java.util.List;

public class GroupChatAdapter extends BaseAdapter {
    private final Context context;
    private final int resource;
    private final List<Message> messages;
    private final IGroupChatListener listener;

    public GroupChatAdapter(Context context, int resource, List<Message> messages, IGroupChatListener listener) {
        this.context = context;
        this.resource = resource;
        this.messages = messages;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Message getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(resource, parent, false);
        List<TextView> texts = new ArrayList<>();
        findTexts(row, texts);
        Message message = messages.get(position);
        String sender = message.getMessage().getSender();
        String text = message.getSummary();
        if (message.getDesc().length() > 0) {
            text = text + " (" + message.getDesc() + ")";
        }
        if (texts.size() >= 2) {
            texts.get(0).setText(sender);
            texts.get(1).setText(text);
        } else if (texts.size() == 1) {
            texts.get(0).setText(sender + "：" + text);
        }
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onGroupMessageItem(position);
                }
            }
        });
        return row;
    }

    private static void findTexts(View view, List<TextView> texts) {
        if (view instanceof TextView) {
            texts.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                findTexts(group.getChildAt(i), texts);
            }
        }
    }
}
