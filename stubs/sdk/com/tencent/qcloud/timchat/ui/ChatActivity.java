// Stand-in for the Tencent IM chat module (com.tencent.qcloud.*, a source module that comes with
// the IM SDK and is served by no registry), working on the in-process IM stand-in.
// A plain chat screen with one user or group: the messages, a text field and a send button, all
// built in code (no resources). It must be declared in the manifest.
package com.tencent.qcloud.timchat.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.TIMConversationType;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageDraft;
import com.tencent.qcloud.presentation.presenter.FPGroupChatPresenter;
import com.tencent.qcloud.presentation.viewfeatures.ChatView;
import com.tencent.qcloud.timchat.model.CustomMessage;
import com.tencent.qcloud.timchat.model.Message;
import com.tencent.qcloud.timchat.model.MessageFactory;
import com.tencent.qcloud.timchat.model.TextMessage;

import java.util.ArrayList;
import java.util.List;

public class ChatActivity extends Activity implements ChatView {
    private static final String EXTRA_IDENTIFY = "identify";
    private static final String EXTRA_NAME = "name";
    private static final String EXTRA_TYPE = "type";

    private final List<Message> messages = new ArrayList<>();
    private FPGroupChatPresenter presenter;
    private String name;
    private ListView listView;
    private EditText input;

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(ChatActivity.this);
            int pad = dp(8);
            row.setPadding(pad, pad / 2, pad, pad / 2);
            Message message = messages.get(position);
            StringBuilder text = new StringBuilder();
            if (message.hasTime()) {
                text.append(DateFormat.format("yyyy-MM-dd HH:mm", message.getMessage().timestamp() * 1000)).append('\n');
            }
            text.append(message.isSelf() ? "我" : name).append("：").append(message.getSummary());
            row.setText(text);
            row.setGravity(message.isSelf() ? Gravity.END : Gravity.START);
            return row;
        }
    };

    public static void navToChat(Context context, String identify, String name, TIMConversationType type) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra(EXTRA_IDENTIFY, identify);
        intent.putExtra(EXTRA_NAME, name);
        intent.putExtra(EXTRA_TYPE, type);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String identify = getIntent().getStringExtra(EXTRA_IDENTIFY);
        name = getIntent().getStringExtra(EXTRA_NAME);
        if (TextUtils.isEmpty(name)) {
            name = identify;
        }
        TIMConversationType type = (TIMConversationType) getIntent().getSerializableExtra(EXTRA_TYPE);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(name);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setGravity(Gravity.CENTER);
        title.setPadding(dp(8), dp(12), dp(8), dp(12));
        root.addView(title);
        listView = new ListView(this);
        listView.setAdapter(adapter);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(this);
        input = new EditText(this);
        bar.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        bar.addView(send);
        root.addView(bar);
        setContentView(root);

        presenter = new FPGroupChatPresenter(this, identify, type);
        presenter.start();
    }

    @Override
    protected void onPause() {
        presenter.readMessages();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        presenter.stop();
        super.onDestroy();
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    @Override
    public void showMessage(TIMMessage message) {
        Message row = message == null ? null : MessageFactory.getMessage(message);
        if (row != null && !(row instanceof CustomMessage)) {
            row.setHasTime(messages.isEmpty() ? null : messages.get(messages.size() - 1).getMessage());
            messages.add(row);
        }
        adapter.notifyDataSetChanged();
        listView.setSelection(adapter.getCount() - 1);
    }

    @Override
    public void showMessage(List<TIMMessage> list) {
        // Newest first: each goes on top, its time header decided against the older one below.
        for (int i = 0; i < list.size(); i++) {
            Message row = MessageFactory.getMessage(list.get(i));
            if (row == null || row instanceof CustomMessage) {
                continue;
            }
            row.setHasTime(i + 1 < list.size() ? list.get(i + 1) : null);
            messages.add(0, row);
        }
        adapter.notifyDataSetChanged();
        listView.setSelection(adapter.getCount() - 1);
    }

    @Override
    public void clearAllMessage() {
        messages.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSendMessageSuccess(TIMMessage message) {
        showMessage(message);
    }

    @Override
    public void onSendMessageFail(int code, String desc, TIMMessage message) {
        Toast.makeText(this, desc, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void sendText() {
        if (input.getText().toString().trim().length() == 0) {
            return;
        }
        presenter.sendMessage(new TextMessage(input.getText()).getMessage());
        input.setText("");
    }

    /**
     * These bodies are empty in this stub, so image, photo, file, voice and video sending and the
     * draft display do nothing, unlike the IM chat module's own chat screen, which sends those
     * kinds of message.
     */
    @Override
    public void sendImage() {
    }

    @Override
    public void sendPhoto() {
    }

    @Override
    public void sendFile() {
    }

    @Override
    public void startSendVoice() {
    }

    @Override
    public void endSendVoice() {
    }

    @Override
    public void cancelSendVoice() {
    }

    @Override
    public void sendVideo(String fileName) {
    }

    @Override
    public void sending() {
    }

    @Override
    public void showDraft(TIMMessageDraft draft) {
    }
}
