/*
 * Runs a live room screen in one of two modes, chosen by the isHost extra. A host captures camera
 * and microphone with an AlivcMediaRecorder and pushes to videoStream; a viewer plays videoStream
 * through an AliVcMediaPlayer on a SurfaceView it creates. In both modes onCreate binds views,
 * reads extras, joins the IM group named by the live id, takes a screen wake lock, and starts a
 * Timer whose ticks reach the main thread through mHandler and re-fetch the room info. Chat
 * messages reach messageList through the ChatView callbacks of FPGroupChatPresenter, while a
 * separate TIMMessageListener watches for group report elements that flash the hongbao banner for
 * viewers. doCleanExitActivity and onDestroy unwind the timer, message listener, player or
 * recorder, and wake lock.
 */
package com.quanonor.fangping.activity.live;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.livecloud.event.AlivcEvent;
import com.alibaba.livecloud.event.AlivcEventResponse;
import com.alibaba.livecloud.event.AlivcEventSubscriber;
import com.alibaba.livecloud.live.AlivcMediaRecorder;
import com.alibaba.livecloud.live.AlivcMediaRecorderFactory;
import com.alibaba.livecloud.live.OnLiveRecordErrorListener;
import com.alibaba.livecloud.live.OnNetworkStatusListener;
import com.alibaba.livecloud.live.OnRecordStatusListener;
import com.alibaba.view.BubblingView;
import com.alivc.player.AliVcMediaPlayer;
import com.alivc.player.MediaPlayer;
import com.quanonor.fangping.AppContext;
import com.quanonor.fangping.R;
import com.quanonor.fangping.activity.BaseActivity;
import com.quanonor.fangping.activity.PayActivity;
import com.quanonor.fangping.adapter.GuessYouLikeAdapter;
import com.quanonor.fangping.bean.LiveRoomBean;
import com.quanonor.fangping.bean.UserBean;
import com.quanonor.fangping.http.OkHttpClientManager;
import com.quanonor.fangping.listener.IGroupChatListener;
import com.quanonor.fangping.utils.GsonUtil;
import com.quanonor.fangping.utils.SpUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.okhttp.Request;
import com.tencent.TIMCallBack;
import com.tencent.TIMConversationType;
import com.tencent.TIMGroupManager;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageDraft;
import com.tencent.TIMMessageListener;
import com.tencent.TIMMessageStatus;
import com.tencent.imcore.Elem;
import com.tencent.imcore.MsgElemType;
import com.tencent.qcloud.presentation.presenter.FPGroupChatPresenter;
import com.tencent.qcloud.presentation.viewfeatures.ChatView;
import com.tencent.qcloud.timchat.adapters.GroupChatAdapter;
import com.tencent.qcloud.timchat.model.CustomMessage;
import com.tencent.qcloud.timchat.model.MessageFactory;
import com.tencent.qcloud.timchat.model.TextMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 直播间
 */
public class LiveActivity extends BaseActivity implements ChatView {

    @Bind(R.id.activity_live_bgLayout)
    RelativeLayout bgLayout;
    @Bind(R.id.activity_live_titleTv)
    TextView titleTv;
    @Bind(R.id.activity_live_room_numTv)
    TextView roomNumTv;
    @Bind(R.id.activity_live_imgIv)
    SimpleDraweeView imgIv;
    @Bind(R.id.activity_live_onlineTv)
    TextView onlineTv;
    @Bind(R.id.activity_live_recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.activity_live_room_hongbaoIv)
    ImageView hongbaoIv;
    @Bind(R.id.hostFollow)
    TextView hostFollow;
    /**
     * Ignored until onCreate has finished and a watchLive response has filled mCurLiveRoomBean,
     * because requestFollowCurHost reads its is_follow value to choose between follow and
     * unfollow.
     */
    @OnClick(R.id.hostFollow) public void followHost(View view)
    {
        if(mCurLiveRoomBean != null && true == mIsActivityLoaded)
        {
            requestFollowCurHost();
        }
    }

    @Bind(R.id.likezanNum) TextView likezanNum;
    @Bind(R.id.likezanNumIv) ImageView likezanNumImageView;
    /**
     * Adds a floating heart and bumps the like count shown on screen. The length check waits until
     * refreshView has written the server's count, and that text must be a plain integer for
     * parseInt.
     */
    @OnClick(R.id.likezanNumIv) public void zanHost(View view)
    {
        if(likezanNum != null && likezanNum.getText().length() > 0 && true == mIsActivityLoaded)
        {
            // imageIndex++ % 5 cycles through the first five entries of images.
            mBubblingView.addBubblingItem(images[imageIndex++ % 5]);
            // For a shown count of "12" this writes "13". The increment is local only, and the
            // next watchLive refresh overwrites it with the server's like value.
            int num = Integer.parseInt(""+likezanNum.getText());
            num = num + 1;
            likezanNum.setText(""+num);
        }
    }
    @Bind(R.id.bubbling_view) BubblingView mBubblingView;

    /**
     * Eight entries, all the same drawable; zanHost only ever indexes the first five.
     */
    private int[] images = {R.drawable.act_live_red_heart,R.drawable.act_live_red_heart,R.drawable.act_live_red_heart,R.drawable.act_live_red_heart
            ,R.drawable.act_live_red_heart,R.drawable.act_live_red_heart,R.drawable.act_live_red_heart,R.drawable.act_live_red_heart};
    /**
     * Grows by one per like. With % 5, taps one to six pick entries 0, 1, 2, 3, 4, 0.
     */
    private int imageIndex = 0;

    /**
     * Each flag holds the state its toggle handler acts on before inverting it, so the first tap
     * of every toggle takes the else branch.
     */
    private boolean isMUTChecked = false;
    private boolean isErMaiChecked = false;
    private boolean isLightChecked = false;

    /**
     * switchCamera returns the facing now in use. Storing it under camera-facing makes later
     * prepare calls in onResume and startPreview reuse the chosen camera. For facing 1, flag 1 is
     * added again, as startPreview also does for that facing.
     */
    @OnClick(R.id.acitivity_live_refreshIv) public void changeCameraAction(View view)
    {
        int currFacing = mMediaRecorder.switchCamera();
        if (currFacing == 1) {
            mMediaRecorder.addFlag(1);
        }
        mConfigure.put("camera-facing", currFacing);
    }

    /**
     * Reached from both share icons. The second argument to AppContext.showShare is fixed at 1 for
     * either icon.
     */
    @OnClick({R.id.activity_live_room_lookshareIv,R.id.activity_live_room_hostshareIv}) public void shareHostAction(View view)
    {
        AppContext.showShare(this, 1);
    }

    /**
     * When isMUTChecked is true it shows the _on drawable and adds recorder flag 16; otherwise it
     * shows the plain drawable and removes 16. Starting from false, the first tap removes 16 and
     * the second adds it back.
     */
    @OnClick(R.id.activity_live_room_jinyingIv) public void jingyinAction(View view)
    {
        if (isMUTChecked) {
            jinyingHost.setBackground(ContextCompat.getDrawable(this, R.drawable.mute_easyicon_on));
            mMediaRecorder.addFlag(16);
        } else {
            jinyingHost.setBackground(ContextCompat.getDrawable(this, R.drawable.mute_easyicon));
            mMediaRecorder.removeFlag(16);
        }
        isMUTChecked = !isMUTChecked;
    }
    /**
     * Toggles recorder flag 1 without changing any icon. initRecordPlayer has already added flag
     * 1, so the first tap, with isErMaiChecked false, removes it and the second restores it.
     */
    @OnClick(R.id.activity_live_room_ermaiIv) public void ermaiAction(View view)
    {
        if (isErMaiChecked) {
            mMediaRecorder.addFlag(1);
        } else {
            mMediaRecorder.removeFlag(1);
        }
        isErMaiChecked = !isErMaiChecked;
    }
    /**
     * Works like jingyinAction, but with the ellipse drawables and recorder flag 8.
     */
    @OnClick(R.id.activity_live_room_lightIv) public void lightFlashAction(View view)
    {
        if (isLightChecked) {
            lightHost.setBackground(ContextCompat.getDrawable(this, R.drawable.ellipse_on));
            mMediaRecorder.addFlag(8);
        } else {
            lightHost.setBackground(ContextCompat.getDrawable(this, R.drawable.ellipse));
            mMediaRecorder.removeFlag(8);
        }
        isLightChecked = !isLightChecked;
    }

    @Bind(R.id.activity_live_room_lookshareIv) ImageView shareHost;
    @Bind(R.id.activity_live_room_jinyingIv) ImageView jinyingHost;
    @Bind(R.id.activity_live_room_ermaiIv) ImageView ermaiHost;
    @Bind(R.id.activity_live_room_lightIv) ImageView lightHost;
    @Bind(R.id.acitivity_live_refreshIv) ImageView hostCamera;
    @Bind(R.id.acitivity_live_cancel) ImageView closeCusView;
    @Bind(R.id.activity_live_look_bottomLayout) LinearLayout lookbottomLayout;
    @Bind(R.id.activity_living_host_bottomLayout) LinearLayout hostbottomLayout;

    @Bind(R.id.showHongBao_Layout) RelativeLayout showHongBaoLayout;
    @Bind(R.id.showHongBao_textview) TextView showHongBaoTextview;

    @Bind(R.id.pop_jingyan) FrameLayout jtFramePopJingyan;
    @Bind(R.id.pop_layout_jingyan) LinearLayout jtPopLayoutJingyan;
    /**
     * Tapping this view closes the popup without any request. INVISIBLE keeps the popup's space in
     * the layout.
     */
    @OnClick(R.id.pop_layout_jingyan) public void jingyanHiddenSomeOne(View view)
    {
        jtFramePopJingyan.setVisibility(View.INVISIBLE);
    }
    @Bind(R.id.pop_jingyan_Bv) Button jyPopJingyan_Bv;
    /**
     * Host only: posts userForbid with the host's token and the sender id of curUser. curUser is
     * set only by showJingyanSomeOne, so this button works on the message last tapped in the chat
     * list.
     */
    @OnClick(R.id.pop_jingyan_Bv) public void jingyanSomeOne(View view)
    {
        if(isHost)
        {
            startAnimation();
            // getUserInfoFromLoal returns the stored login, whose token authenticates the request.
            UserBean bean = SpUtil.getInstance(LiveActivity.this).getUserInfoFromLoal();
            OkHttpClientManager.Param param1 = new OkHttpClientManager.Param("token", bean.getToken());
            OkHttpClientManager.Param param2 = new OkHttpClientManager.Param("uid", curUser.getSenderProfile().getIdentifier());
            OkHttpClientManager.postAsyn("/index.php?g=Im&m=Api&a=userForbid", new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    stopAnimation();
                    // Falls back to a fixed text when the exception carries no message.
                    String infoErr = e.getMessage();
                    if(infoErr == null)
                        infoErr = "请求失败~";
                    showToast(infoErr);
                }

                @Override
                public void onResponse(int status, String message, String jsonString) {
                    if (jtFramePopJingyan == null) return; // the screen is closed and its views are unbound
                    // Hides the popup whatever status the server returned.
                    jtFramePopJingyan.setVisibility(View.INVISIBLE);
                    stopAnimation();
                }
            },param1,param2);
        }
    }
    @Bind(R.id.pop_name_Tv) TextView jyPopNameTv;
    @Bind(R.id.pop_imgIv) SimpleDraweeView jyPopImgIv;

    /**
     * VideoErrorListener also calls this with a null view, which the body never reads.
     */
    @OnClick(R.id.acitivity_live_cancel)
    public void exitViewAction(View view) {
        doCleanExitActivity();
        finish();
    }

    /**
     * Host exit asks the server to destroy the group; viewer exit leaves the group through the IM
     * SDK. Both calls are asynchronous, so stopAnimation runs and the activity finishes without
     * waiting for either result. onDestroy calls uninitTimeraction again, and its null check then
     * skips the cancel.
     */
    private void doCleanExitActivity()
    {
        startAnimation();
        uninitTimeraction();
        if(isHost)
        {
            requestExitCurRoom();
        }else
        {
            exitImGroup();
        }
        stopAnimation();
    }

    /**
     * Message whose sender the popup currently shows; jingyanSomeOne reads its sender profile.
     */
    private TIMMessage curUser;
    /**
     * Host only. The name falls back from the group name card, to the profile nickname, to the raw
     * sender id. faceulr only gets a URL in the nickname branch; otherwise the image view receives
     * a URI parsed from an empty string.
     */
    public void showJingyanSomeOne(TIMMessage message)
    {
        if(isHost)
        {
            curUser = message;
            String faceulr = "";
            if(faceulr == null)
                faceulr = "";
            String name = "";
            if(message.getSenderGroupMemberProfile() != null)
            {
                name = message.getSenderGroupMemberProfile().getNameCard();
            }
            if (name.equals("") && message.getSenderProfile() != null) {
                name = message.getSenderProfile().getNickName();
                faceulr = new String(message.msg.getSenderProfile().getSFaceURL());
            }
            if(name.equals(""))
                name = message.getSender();
            jyPopImgIv.setImageURI(Uri.parse(faceulr));
            jyPopNameTv.setText(name);
            jtFramePopJingyan.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 跳转方法
     * @param context
     */
    public static Intent newIntent(Context context, String liveId, String videoStream, Boolean isHost)
    {
        // initArgs reads the three extras back. FLAG_ACTIVITY_NEW_TASK lets callers start the room
        // from a context that is not an activity.
        Intent intent = new Intent(context, LiveActivity.class);
        intent.putExtra("liveId", liveId);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("videoStream", videoStream);
        intent.putExtra("isHost", isHost);
        return intent;
    }

    private GuessYouLikeAdapter mAdapter;
    /**
     * Given to GuessYouLikeAdapter in initView and refilled in place by refreshView, so the
     * adapter only sees new audience entries through this list plus notifyDataSetChanged.
     */
    private List<String> urlList = new ArrayList<>();
    /**
     * Latest successful watchLive result. It stays null until the first status-1 response, which
     * is what followHost waits for.
     */
    private LiveRoomBean mCurLiveRoomBean;

    private String videoStream;
    private String id;

    /**
     * Set in initArgs before any other setup; onCreate, onResume, onPause and onDestroy all branch
     * on it between the recorder and the player.
     */
    private Boolean isHost;
    /**
     * Set true as the last step of onCreate; followHost and zanHost do nothing before then.
     */
    private boolean mIsActivityLoaded = false;

    /**
     * A cancelled java.util.Timer cannot be scheduled again, and timerTask can be scheduled only
     * once, so initTimerAction must run once per activity.
     */
    private Timer timer = new Timer();
    /**
     * Created while the activity is constructed on the main thread, so handleMessage and getData
     * run there. The value 1990 is only the what tag shared with timerTask.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(1990 == msg.what) {
                getData();
            }
        }
    };

    /**
     * Runs on the Timer's own thread and only posts a message, so the network call and any view
     * updates happen on mHandler's thread.
     */
    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            Message message = new Message();
            message.what = 1990;
            mHandler.sendMessage(message);
        }
    };

    private void initTimerAction()
    {
        // First fetch after 1000 ms, then every 3000 * 10 = 30000 ms, that is every 30 s.
        timer.schedule(timerTask,1000,3000 * 10);
    }

    /**
     * Also drops a pending banner hide. The null check lets doCleanExitActivity and onDestroy both
     * call this, with only the first one cancelling the timer.
     */
    private void uninitTimeraction()
    {
        handlerHongBao.removeCallbacks(handlerRunnable);
        if(timer != null)
        {
            timer.cancel();
            timer = null;
        }
    }

    private TIMMessageListener timMessageListener;
    private List<com.tencent.qcloud.timchat.model.Message> messageList = new ArrayList<>();
    private GroupChatAdapter adapter;
    private FPGroupChatPresenter presenter;
    /**
     * Set by the applyJoinGroup callback. Until it is true, the send key on the input is consumed
     * without sending anything.
     */
    private Boolean isJoinGroupOK = false;

    /**
     * Points at editText_host or editText_look depending on isHost; only that input gets the send
     * handling.
     */
    EditText editText;

    /**
     * Must run after ButterKnife.bind and initArgs, because it reads listView, both input fields,
     * id and isHost. The adapter is assigned before presenter.start, since showMessage uses it.
     */
    private void initIm()
    {
        joinImGroup();

        if(isHost)
        {
            editText = editText_host;
        }else
        {
            editText = editText_look;
        }

        // Keeps the keyboard closed when the room opens, even if an input takes focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        presenter = new FPGroupChatPresenter(this,id, TIMConversationType.Group);

        // Item taps pass a position in messageList. The user's own messages are ignored; others go
        // to showJingyanSomeOne, which only acts for hosts.
        adapter = new GroupChatAdapter(this, R.layout.item_video_groupmessage, messageList, new IGroupChatListener() {
            @Override
            public void onGroupMessageItem(Integer index) {
                com.tencent.qcloud.timchat.model.Message mess = messageList.get(index);
                if(!mess.isSelf())
                {
                    showJingyanSomeOne(mess.getMessage());
                }
            }
        });

        listView.setAdapter(adapter);
        // In normal transcript mode the list follows new rows only while its last row is already
        // visible, so reading older messages is not interrupted.
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        // Pressing on the list removes focus from the input. Returning false lets the list still
        // scroll and handle taps.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        editText.clearFocus();
                        break;
                }
                return false;
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int firstItem;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && firstItem == 0) {
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                this.firstItem = firstVisibleItem;
            }
        });
        registerForContextMenu(listView);
        presenter.start();

        editText.setImeOptions(EditorInfo.IME_ACTION_SEND);
        // The condition accepts both IME action ids and a hardware Enter key-down, because soft
        // keyboard actions come with a null event. The action is reported as handled even when the
        // group join has not succeeded, so nothing is sent and the text stays in the field.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // 软键盘的动作键不带KeyEvent
                if ((event == null || event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (actionId == EditorInfo.IME_NULL ||
                                actionId == EditorInfo.IME_ACTION_GO ||
                                actionId == EditorInfo.IME_ACTION_SEARCH ||
                                actionId == EditorInfo.IME_ACTION_NEXT ||
                                actionId == EditorInfo.IME_ACTION_DONE ||
                                actionId == EditorInfo.IME_ACTION_SEND ||
                                (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {

                    if(isJoinGroupOK)
                    {
                        sendImText();
                    }

                    handled = true;
                }
                return handled;
            }
        });
    }

    /**
     * Asks to join the group named by id; error code 10013 is treated like success. The message
     * listener is registered whatever the join outcome.
     */
    private void joinImGroup()
    {
        TIMGroupManager.getInstance().applyJoinGroup(id, "", new TIMCallBack() {
            @Override
            public void onError(int code, String msg) {
                if (10013 == code) {
                    isJoinGroupOK = true;
                }
                Log.i("Think", "joinGroup onError = " + code + ", " + msg);
            }

            @Override
            public void onSuccess() {
                isJoinGroupOK = true;
                Log.i("Think", "joinGroup onSuccess");
            }
        });
        timMessageListener = new TIMMessageListener() {
            @Override
            public boolean onNewMessages(List<TIMMessage> list) {
                /**
                 * 群系统消息类型为255时显示红包提示
                 */
                boolean hasNewHongBao = false;
                // Only the first message of a batch is inspected. Its elements are scanned for a
                // group report of type 255, and the scan stops at the first match. The listener
                // returns true only when it found one.
                if(list.size() > 0)
                {
                    TIMMessage msg = list.get(0);
                    long count = msg.msg.elemSize();
                    for(int i=0;i<count;i++){
                        Elem elem = msg.msg.getElem(i);
                        if(elem.getType().equals(MsgElemType.kGroupReport)){
                            if(elem.getGroup_report().getType() == 255){
                                // Passing an empty string leaves the banner's current text in
                                // place, because showReceivedHongBao only applies non-empty text.
                                showReceivedHongBao("");
                                hasNewHongBao = true;
                                break;
                            }
                        }
                    }
                }
                return hasNewHongBao;
            }
        };
        // This listener is removed in exitImGroup, which doCleanExitActivity calls on the viewer
        // path, and in onDestroy.
        TIMManager.getInstance().addMessageListener(timMessageListener);

    }

    /**
     * Deletes the local group conversation and its stored messages, detaches the listener, then
     * asks to leave the group. Neither quit result is acted on.
     */
    private void exitImGroup()
    {
        TIMManager.getInstance().deleteConversationAndLocalMsgs(TIMConversationType.Group, id);
        TIMManager.getInstance().removeMessageListener(timMessageListener);
        TIMGroupManager.getInstance().quitGroup(id, new TIMCallBack() {
            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onSuccess() {

            }
        });
    }

    /**
     * Created on the main thread. handlerRunnable, posted here, hides the banner again after it
     * has been shown.
     */
    Handler handlerHongBao = new Handler();
    Runnable handlerRunnable = new Runnable() {
        @Override
        public void run() {
            Log.e("Think","Runnable hiddenReceivedHongBao");
            hiddenReceivedHongBao();
        }
    };

    private AlphaAnimation animation;

    /**
     * Viewers only. Any pending hide is removed before the new one is posted, so a second report
     * within 5 s keeps the banner up for 5 s from the latest report. The 5000 ms fade and the 5000
     * ms delay run together, so the banner is hidden as it reaches full transparency.
     */
    private void showReceivedHongBao(String showInfo)
    {
        if(!isHost){
            showHongBaoLayout.setVisibility(View.VISIBLE);
            if(showInfo != null && showInfo.length() > 0)
                showHongBaoTextview.setText(showInfo);

            handlerHongBao.removeCallbacks(handlerRunnable);
            handlerHongBao.postDelayed(handlerRunnable,1000 * 5);

            animation = new AlphaAnimation(1, 0); //从不透明到全透明
            animation.setRepeatCount(0);  //不重复播放
            animation.setDuration(1000*5);  //持续5秒
            showHongBaoLayout.setAnimation(animation);
            animation.startNow(); //开始动画
        }
    }

    /**
     * The null check covers a hide that runs after the views were unbound. Cancelling and dropping
     * the animation lets the next show start a fresh fade.
     */
    private void hiddenReceivedHongBao()
    {
        if(showHongBaoLayout != null){
            showHongBaoLayout.setVisibility(View.INVISIBLE);
        }else
        {
            Log.e("Think","hiddenReceivedHongBao.....");
        }
        Log.e("Think","hiddenReceivedHongBao.....Why");
        if(animation != null)
        {
            animation.cancel();
            animation = null;
        }
    }

    /**
     * A null message only redraws the list. CustomMessage entries are never listed. setHasTime
     * receives the message now shown just above the new one, or null when the list is empty. After
     * adding, the list jumps to the newest row.
     */
    @Override
    public void showMessage(TIMMessage message) {
        if (message == null) {
            adapter.notifyDataSetChanged();
        } else {
            com.tencent.qcloud.timchat.model.Message mMessage = MessageFactory.getMessage(message);
            if(mMessage != null && !(mMessage instanceof CustomMessage)){
                if (messageList.size() == 0) {
                    mMessage.setHasTime(null);
                } else {
                    mMessage.setHasTime(messageList.get(messageList.size() - 1).getMessage());
                }
                messageList.add(mMessage);
                adapter.notifyDataSetChanged();

                listView.setSelection(adapter.getCount() - 1);
            }

        }
    }

    /**
     * Inserts each kept message at index 0. A batch given newest first, such as [c, b, a], ends up
     * as a, b, c above the existing rows. Each message gets the next batch entry, the one placed
     * above it, for setHasTime. setSelection(newMsgNum), here 3, lands on the first row that was
     * already shown, so the reader keeps their place.
     */
    @Override
    public void showMessage(List<TIMMessage> messages) {
        int newMsgNum = 0;
        for (int i = 0; i < messages.size(); i++) {
            com.tencent.qcloud.timchat.model.Message mMessage = MessageFactory.getMessage(messages.get(i));

            // Unparsable, deleted, typing and invalid custom entries are skipped and not counted
            // in newMsgNum.
            if (mMessage == null || messages.get(i).status() == TIMMessageStatus.HasDeleted || (mMessage instanceof CustomMessage &&
                    (((CustomMessage) mMessage).getType() == CustomMessage.Type.TYPING
                            || ((CustomMessage) mMessage).getType() == CustomMessage.Type.INVALID))) {
                continue;
            }
            newMsgNum++;
            if (i != messages.size() - 1) {
                mMessage.setHasTime(messages.get(i + 1));
                messageList.add(0, mMessage);
            } else {
                mMessage.setHasTime(null);
                messageList.add(0, mMessage);
            }
        }
        adapter.notifyDataSetChanged();
        listView.setSelection(newMsgNum);
    }

    /**
     * The adapter is not notified here; the next showMessage call redraws the list.
     */
    @Override
    public void clearAllMessage() {
        messageList.clear();
    }

    /**
     * A sent message is appended through the same single-message path as an incoming one.
     */
    @Override
    public void onSendMessageSuccess(TIMMessage message) {
        showMessage(message);
    }

    /**
     * Finds the failed message in messageList by its unique id. Only code 80001 changes anything,
     * by setting a description on that entry; any other code leaves the list as it was.
     */
    @Override
    public void onSendMessageFail(int code, String desc, TIMMessage message) {
        long id = message.getMsgUniqueId();
        for (com.tencent.qcloud.timchat.model.Message msg : messageList) {
            if (msg.getMessage().getMsgUniqueId() == id) {
                switch (code) {
                    case 80001:
                        //发送内容包含敏感词
                        msg.setDesc(getString(R.string.chat_content_bad));
                        adapter.notifyDataSetChanged();
                        break;
                }
            }
        }
    }

    /**
     * Wraps the current input in a TextMessage, passes it to the presenter, and clears the field
     * at once, before any send result arrives.
     */
    private void sendImText() {
        com.tencent.qcloud.timchat.model.Message message = new TextMessage(editText.getText());
        presenter.sendMessage(message.getMessage());
        editText.setText("");
    }

    /**
     * ChatView entry point for sending; it shares sendImText with the keyboard's send action.
     */
    @Override
    public void sendText() {
        sendImText();
    }

    /**
     * The remaining ChatView actions are not offered on this screen and have empty bodies.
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
    public void sendVideo(String localPath) {

    }

    @Override
    public void cancelSendVoice() {

    }

    @Override
    public void sending() {

    }

    @Override
    public void showDraft(TIMMessageDraft draft) {

    }

    /**
     * onCreate calls this before initView and initIm, which both depend on id and isHost. isHost
     * defaults to false, so a missing extra opens the viewer mode.
     */
    @Override
    public void initArgs() {
        super.initArgs();
        id = getIntent().getStringExtra("liveId");
        videoStream = getIntent().getStringExtra("videoStream");
        isHost = getIntent().getBooleanExtra("isHost", false);
    }

    /**
     * Sets the activity as hongbaoIv's listener, so its taps arrive in onClick. The horizontal
     * RecyclerView shows the audience entries held in urlList.
     */
    @Override
    public void initView() {
        super.initView();
        hongbaoIv.setOnClickListener(this);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new GuessYouLikeAdapter(this, urlList);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setHorizontalScrollBarEnabled(false);
        mRecyclerView.setVerticalScrollBarEnabled(false);
        listView.setVerticalScrollBarEnabled(false);
    }

    /**
     * The base class handles the click first. Only hongbaoIv is handled here, by opening
     * PayActivity with the "hongbao" type and empty extra arguments.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_live_room_hongbaoIv:
                startActivity(PayActivity.newIntent(this, "hongbao", "","",""));
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null && intent.getBooleanExtra("isFromPayActivity", false) && intent.getBooleanExtra("isPaySuccessed", false)) {
        }
    }

    /**
     * Fetches watchLive for this room with the stored token. Errors are ignored, and the next
     * timer tick tries again 30 s later. Only a status-1 reply that parses into a LiveRoomBean
     * replaces mCurLiveRoomBean.
     */
    private void getData()
    {
        UserBean bean = SpUtil.getInstance(LiveActivity.this).getUserInfoFromLoal();
        OkHttpClientManager.Param param1 = new OkHttpClientManager.Param("token", bean.getToken());
        OkHttpClientManager.Param param2 = new OkHttpClientManager.Param("id", id);
        OkHttpClientManager.postAsyn("/index.php?g=Live&m=index&a=watchLive", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(int status, String message, String jsonString) {
                // After onDestroy has unbound the views titleTv is null, so a reply that arrives
                // late is dropped.
                if (titleTv == null) return;
                if(status == 1)
                {
                    LiveRoomBean liveRoomBean = GsonUtil.jsonToClass(jsonString, LiveRoomBean.class);
                    if(liveRoomBean != null)
                    {
                        mCurLiveRoomBean = liveRoomBean;
                        refreshView(mCurLiveRoomBean);
                    }
                }
            }
        },param1,param2);
    }

    /**
     * Host only, called on exit. It posts destroyGroup with the room id, and neither callback does
     * anything with the result.
     */
    private void requestExitCurRoom()
    {
        UserBean bean = SpUtil.getInstance(LiveActivity.this).getUserInfoFromLoal();
        OkHttpClientManager.Param param1 = new OkHttpClientManager.Param("token", bean.getToken());
        OkHttpClientManager.Param param2 = new OkHttpClientManager.Param("id", id);
        OkHttpClientManager.postAsyn("/index.php?g=Im&m=Api&a=destroyGroup", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(int status, String message, String jsonString) {

            }
        },param1,param2);
    }

    /**
     * Both callbacks stop the loading animation. A reply of any status triggers getData, whose
     * refreshView relabels hostFollow from the new is_follow. The uid parameter carries the live
     * id read from the intent.
     */
    private void requestFollowCurHost()
    {
        startAnimation();
        UserBean bean = SpUtil.getInstance(LiveActivity.this).getUserInfoFromLoal();
        // 已关注时取消关注(2)，否则关注(1)
        String actionType = (mCurLiveRoomBean.getIs_follow() != null && mCurLiveRoomBean.getIs_follow().equals("1")) ? "2" : "1";
        OkHttpClientManager.Param param1 = new OkHttpClientManager.Param("token", bean.getToken());
        OkHttpClientManager.Param param2 = new OkHttpClientManager.Param("action_type", actionType);
        OkHttpClientManager.Param param3 = new OkHttpClientManager.Param("uid", id);
        OkHttpClientManager.postAsyn("/index.php?g=User&m=Api&a=dofollow", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                stopAnimation();
            }

            @Override
            public void onResponse(int status, String message, String jsonString) {
                stopAnimation();
                getData();
            }
        },param1,param2,param3);
    }

    /**
     * Overwrites the header texts, the like count (which discards local zanHost taps), the follow
     * label and the audience list. For example, online 12 shows "12人" and room_num 8801 shows
     * "房间号8801".
     */
    private void refreshView(LiveRoomBean liveRoomBean)
    {
        if(liveRoomBean != null)
        {
            titleTv.setText(liveRoomBean.getCompere());
            imgIv.setImageURI(liveRoomBean.getAvatar());
            roomNumTv.setText("房间号" + liveRoomBean.getRoom_num());
            onlineTv.setText(liveRoomBean.getOnline() + "人");
            likezanNum.setText(liveRoomBean.getLike());
            hostFollow.setText((liveRoomBean.getIs_follow() != null && liveRoomBean.getIs_follow().equals("1")) ? "取消关注" : "关注");
            urlList.clear();
            List<String> infoList = liveRoomBean.getAudience();
            if(infoList != null)
            {
                urlList.addAll(infoList);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Bind(R.id.list) ListView listView;
    @Bind(R.id.inputEditText_Host)  EditText editText_host;
    @Bind(R.id.inputEditText_Look)  EditText editText_look;
    /**
     * Views must be bound before initArgs, initView and initIm use them, and isHost from initArgs
     * picks the branch. CONNECTIVITY_ACTION is a sticky broadcast, so the viewer's receiver also
     * runs once right after registering. The timer starts last, and only then is mIsActivityLoaded
     * set.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live);
        ButterKnife.bind(this);

        initArgs();
        initView();

        initIm();
        acquireWakeLock();

        if (!isHost) {
            hostFollow.setVisibility(View.VISIBLE);
            hostCamera.setVisibility(View.INVISIBLE);
            hostbottomLayout.setVisibility(View.INVISIBLE);
            lookbottomLayout.setVisibility(View.VISIBLE);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            this.registerReceiver(connectionReceiver, intentFilter);
            initPlayer();
        }
        else{
            hostFollow.setVisibility(View.INVISIBLE);
            hostCamera.setVisibility(View.VISIBLE);
            hostbottomLayout.setVisibility(View.VISIBLE);
            lookbottomLayout.setVisibility(View.INVISIBLE);
            initRecordPlayer();
        }
        initTimerAction();
        mIsActivityLoaded = true;
    }

    /**
     * Unbinds first, so asynchronous callbacks that arrive later see null views. The receiver is
     * unregistered only on the viewer branch, the only place it was registered. The wake lock,
     * presenter, timer and message listener are all released before super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        if (isHost) {
            Log.e("record_live", "onDestroy");
            mMediaRecorder.release();
        }else
        {
            Log.e("PlayerActivity", "AudioRender: onDestroy.");
            if (mPlayer != null) {
            }

            if (connectionReceiver != null) {
                unregisterReceiver(connectionReceiver);
            }
            if (mPlayer != null) {
                stop();
            }
        }
        releaseWakeLock();
        presenter.stop();
        uninitTimeraction();
        TIMManager.getInstance().removeMessageListener(timMessageListener);
        super.onDestroy();

    }


    /**
     * Host: when a preview surface exists, prepare is called again with mConfigure, undoing the
     * reset done in onPause. On the first resume mPreviewSurface is usually still null, and
     * startPreview does the first prepare. The ten event subscriptions here match the ten
     * unSubscribeEvent ids in onPause one for one.
     */
    @Override
    protected void onResume() {
        if (isHost)
        {
            Log.e("record_live", "onResume");
            if (mPreviewSurface != null) {
                mMediaRecorder.prepare(mConfigure, mPreviewSurface);
                Log.d("AlivcMediaRecorder", " onResume==== isRecording =" + isRecording + "=====");
            }

            mMediaRecorder.subscribeEvent(new AlivcEventSubscriber(9, mBitrateDownRes));
            mMediaRecorder.subscribeEvent(new AlivcEventSubscriber(8, mBitrateUpRes));
            mMediaRecorder.subscribeEvent(new AlivcEventSubscriber(1, mAudioCaptureSuccRes));
            mMediaRecorder.subscribeEvent(new AlivcEventSubscriber(7, mDataDiscardRes));
            mMediaRecorder.subscribeEvent(new AlivcEventSubscriber(4, mInitDoneRes));
            mMediaRecorder.subscribeEvent(new AlivcEventSubscriber(3, mVideoEncoderSuccRes));
            mMediaRecorder.subscribeEvent(new AlivcEventSubscriber(18, mVideoEncoderFailedRes));
            mMediaRecorder.subscribeEvent(new AlivcEventSubscriber(24, mVideoEncodeFrameFailedRes));
            mMediaRecorder.subscribeEvent(new AlivcEventSubscriber(25, mAudioEncodeFrameFailedRes));
            mMediaRecorder.subscribeEvent(new AlivcEventSubscriber(16, mAudioCaptureOpenFailedRes));
        }else
        {
            Log.e("PlayerActivity", "onResume");
            if (mPlayer != null) {
                mPlayer.play();
            }
        }
        super.onResume();

    }

    /**
     * Logs the return to the foreground when onStop found the app's process in the background.
     */
    @Override
    protected void onStart() {
        Log.e("PlayerActivity", "onStart.");
        super.onStart();
        if (false == isCurrentRunningForeground) {
            Log.d("PlayerActivity", ">>>>>>>>>>>>>>>>>>>切到前台 activity process");
        }

    }

    /**
     * Host: stops the push, drops every event subscription and resets the recorder, so onResume
     * must prepare it again. isRecording stays true, so onSessionAttach restarts the push once the
     * session attaches again. Viewer: pauses the player.
     */
    @Override
    protected void onPause() {

        if (isHost)
        {
            Log.e("record_live", "onPause");
            if (isRecording) {
                mMediaRecorder.stopRecord();
            }

            if (mMediaRecorder != null) {
                mMediaRecorder.unSubscribeEvent(9);
                mMediaRecorder.unSubscribeEvent(8);
                mMediaRecorder.unSubscribeEvent(1);
                mMediaRecorder.unSubscribeEvent(7);
                mMediaRecorder.unSubscribeEvent(4);
                mMediaRecorder.unSubscribeEvent(3);
                mMediaRecorder.unSubscribeEvent(18);
                mMediaRecorder.unSubscribeEvent(24);
                mMediaRecorder.unSubscribeEvent(25);
                mMediaRecorder.unSubscribeEvent(16);
            }
            if (mMediaRecorder != null) {
                mMediaRecorder.reset();
            }
        }else
        {
            Log.e("PlayerActivity", "onPause.  " + (mPlayer == null));
            super.onPause();
            if (mPlayer != null) {
                Log.e("PlayerActivity", "onPause mpayer.");
                mPlayer.pause();
            }
        }

        if(presenter != null)
        {
            // 消息设置已读
            presenter.readMessages();
        }
        super.onPause();
    }

    /**
     * Records whether the app's process is still in the foreground; onStart reads this flag.
     */
    @Override
    protected void onStop() {
        Log.e("PlayerActivity", "onStop.");
        super.onStop();
        isCurrentRunningForeground = isRunningForeground();
        if (false == isCurrentRunningForeground) {
            Log.d("PlayerActivity", ">>>>>>>>>>>>>>>>>>>切到后台 activity process");
        }
    }

    /**
     * Back returns false without calling super.onKeyDown, so the default back handling is not
     * started here. The room is left through closeCusView.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.d("PlayerActivity", "退出直播？？？？");
            ret = false;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    /**
     * Looks for this app's process, matched by name, among the running processes marked
     * IMPORTANCE_FOREGROUND.
     */
    public boolean isRunningForeground() {
        android.app.ActivityManager activityManager = (android.app.ActivityManager) getSystemService(
                Context.ACTIVITY_SERVICE);
        List<android.app.ActivityManager.RunningAppProcessInfo> appProcessInfos = activityManager.getRunningAppProcesses();
        for (android.app.ActivityManager.RunningAppProcessInfo appProcessInfo : appProcessInfos) {
            if (appProcessInfo.importance == android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                if (appProcessInfo.processName.equals(getApplicationInfo().processName)) {
                    Log.d("PlayerActivity", "EntryActivity isRunningForeGround");
                    return true;
                }
            }
        }
        Log.d("PlayerActivity", "EntryActivity isRunningBackGround");
        return false;
    }



    /**
     * Builds the dialog once and reuses it. Dismissing it before setting the new message and
     * showing it again makes repeated calls replace the text instead of stacking dialogs.
     */
    public void showIllegalArgumentDialog(String message) {

        if (illegalArgumentDialog == null) {
            illegalArgumentDialog = new AlertDialog.Builder(this)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            illegalArgumentDialog.dismiss();
                        }

                    })
                    .setTitle("提示")
                    .create();
        }
        illegalArgumentDialog.dismiss();
        illegalArgumentDialog.setMessage(message);

        illegalArgumentDialog.show();
    }

    /**
     * 网络状态改变的Receiver
     */
    private BroadcastReceiver connectionReceiver = new BroadcastReceiver() {
        // isLastWifiConnected remembers that Wi-Fi was seen up. Only the change from Wi-Fi to
        // mobile-only destroys the player and asks through dialog whether to continue. For
        // example: Wi-Fi up sets the flag; then Wi-Fi down with mobile up clears it, releases the
        // player and shows the dialog. A device on mobile only from the start never triggers this.
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo mobNetInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiNetInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (mobNetInfo == null) return; // no mobile radio: Wi-Fi cannot hand over to mobile data
            Log.d("PlayerActivity", "mobile " + mobNetInfo.isConnected() + " wifi " + wifiNetInfo.isConnected());
            if (isLastWifiConnected == false && wifiNetInfo.isConnected()) {
                isLastWifiConnected = true;
            }
            if (isLastWifiConnected && mobNetInfo.isConnected() && wifiNetInfo.isConnected() == false) {
                //wifi断开，移动数据连接
                isLastWifiConnected = false;
                if (mPlayer != null) {
                    mPlayer.releaseVideoSurface();
                    mPlayer.stop();
                    mPlayer.destroy();
                    mPlayer = null;
                }
                dialog();
            }
        }
    };

    /**
     * Confirm rebuilds the SurfaceView. Its surfaceCreated callback finds mPlayer null and calls
     * startToPlay, which creates a new player. Exit finishes the activity.
     */
    protected void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确认继续播放吗？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                initSurface();
            }
        });
        builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        builder.create().show();
    }


    private PowerManager.WakeLock mWakeLock = null;

    private AliVcMediaPlayer mPlayer = null;

    private SurfaceHolder mSurfaceHolder = null;

    private SurfaceView mSurfaceView = null;

    private boolean isLastWifiConnected = false;
    private boolean isCurrentRunningForeground = true;

    /**
     * SCREEN_BRIGHT_WAKE_LOCK keeps the screen on at full brightness while the room is open. The
     * lock is taken without a timeout and released only by releaseWakeLock from onDestroy.
     */
    private void acquireWakeLock() {
        if (null == mWakeLock) {
            PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "SmsSyncService.sync() wakelock.");
        }
        mWakeLock.acquire();
    }

    /**
     * Nulling the lock makes a later acquireWakeLock create a new one instead of reusing this one.
     */
    private void releaseWakeLock() {
        mWakeLock.release();
        mWakeLock = null;
    }

    /**
     * Once the stream is prepared, switches to scale-to-fit with cropping and passes the duration
     * to update_total_duration.
     */
    private class VideoPreparedListener implements MediaPlayer.MediaPlayerPreparedListener {
        @Override
        public void onPrepared() {
            Log.d("PlayerActivity", "onPrepared");

            if (mPlayer != null) {
                mPlayer.setVideoScalingMode(MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                final int duration = mPlayer.getDuration();
                update_total_duration(duration);
            }
        }
    }

    /**
     * Reads the player's own error code rather than what and extra. Codes 401, 504 and 510 reach
     * the tail after the switch, which resets the player, shows that the live has ended and exits
     * through exitViewAction. Every other listed code, and any unlisted one, returns after its own
     * handling and leaves the room open.
     */
    private class VideoErrorListener implements MediaPlayer.MediaPlayerErrorListener {
        @Override
        public void onError(int what, int extra) {
            if (mPlayer != null) {
                final int errorCode = mPlayer.getErrorCode();
                switch (errorCode) {
                    case 400:
                        report_error("illegal call", true);
                        return;
                    case 401:
                        report_error("视频资源或者网络不可用", true);
                        mPlayer.reset();
                    case 504:
                        report_error("视频资源或者网络不可用", true);
                        mPlayer.reset();
                        break;
                    case 402:
                        report_error("no priority", true);
                        mPlayer.reset();
                        return;
                    case 501:
                        report_error("unknown error", true);
                        mPlayer.reset();
                        return;
                    case 502:
                        report_error("no input file", true);
                        mPlayer.reset();
                        return;
                    case 503:
                        report_error("no surface", true);
                        mPlayer.reset();
                        return;
                    case 505:
                        //当前码流对于本设备无法支持，无法解码。
                        report_error("no codec", true);
                        mPlayer.reset();
                        return;
                    case 509:
                        report_error("auth failed", true);
                        return;
                    case 510:
                        break;
                    case 511:
                        report_error("缓冲超时,请确认网络连接正常后重试", true);
                        mPlayer.reset();
                        return;
                    default:
                        return;
                }
                report_error("资源访问失败,请重试", true);
                mPlayer.reset();
                showToast("直播已结束~");
                exitViewAction(null);
            }
        }
    }

    /**
     * 101 and 102 switch the buffering indicator on and off, and 104 reports a network error. For
     * 3, the log shows the difference between player properties 18004 and 18003.
     */
    private class VideoInfolistener implements MediaPlayer.MediaPlayerInfoListener {

        @Override
        public void onInfo(int what, int extra) {
            Log.d("PlayerActivity", "onInfo what = " + what + " extra = " + extra);
            switch (what) {
                case 101:
                    show_buffering_ui(true);
                    break;
                case 102:
                    show_buffering_ui(false);
                    break;
                case 104:
                    report_error("网络错误！", true);
                    break;
                case 3: {
                    if (mPlayer != null) {
                        Log.d("PlayerActivity", "on Info first render start : " + ((long) mPlayer.getPropertyDouble(18004, -1)
                                - (long) mPlayer.getPropertyDouble(18003, -1)));
                    }
                    break;

                }

                default:
                    break;
            }
        }
    }

    private class VideoStoppedListener implements MediaPlayer.MediaPlayerStopedListener {
        @Override
        public void onStopped() {
            Log.d("PlayerActivity", "onVideoStopped.");
        }
    }

    /**
     * Shows a dialog whose only button finishes the activity.
     */
    private class VideoCompletelistener implements MediaPlayer.MediaPlayerCompletedListener {
        @Override
        public void onCompleted() {
            Log.d("PlayerActivity", "onCompleted.");
            AlertDialog.Builder builder = new AlertDialog.Builder(LiveActivity.this);
            builder.setMessage("播放结束");
            builder.setTitle("提示");
            builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });
            builder.create().show();
        }
    }

    private void show_buffering_ui(boolean bShowTip) {

    }

    /**
     * Rounds to the nearest second and splits it: 125600 ms gives 125.6 + 0.5, truncated to 126 s,
     * which is 2 min 6 s.
     */
    private void update_total_duration(int ms) {
        float second = 1000.0f;

        int iseconds = (int) ((float) ms / second + 0.5f);
        int min = iseconds / 60;
        int sec = iseconds % 60;

    }

    /**
     * Only logs the text; bshow is not read.
     */
    private void report_error(String err, boolean bshow) {
        Log.d("PlayerActivity", "report_error" + err);
    }

    /**
     * surfaceCreated either gives an existing player the new surface or, when there is no player
     * yet, starts playback, so the player is only built once a surface exists. surfaceDestroyed
     * releases the surface but keeps the player.
     */
    private SurfaceHolder.Callback mSurfaceHolderCB = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            holder.setType(SurfaceHolder.SURFACE_TYPE_GPU);
            holder.setKeepScreenOn(true);
            Log.d("PlayerActivity", "AlivcPlayer onSurfaceCreated.");

            if (mPlayer != null) {
                mPlayer.setVideoSurface(mSurfaceView.getHolder().getSurface());
            } else {
                startToPlay();
            }
            Log.d("PlayerActivity", "AlivcPlayeron SurfaceCreated over.");

        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
            //surface 发生改变的时候，如旋转
            Log.d("PlayerActivity", "onSurfaceChanged is valid ? " + holder.getSurface().isValid());
            if (mPlayer != null) {
                mPlayer.setSurfaceChanged();
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            Log.d("PlayerActivity", "onSurfaceDestroy.");
            if (mPlayer != null) {
                mPlayer.releaseVideoSurface();
            }
        }
    };

    /**
     * Replaces any previous content of GLViewContainer with a new full-size SurfaceView on a black
     * background. The player is created later, in surfaceCreated.
     */
    private boolean initSurface() {
        FrameLayout glViewContainer = (FrameLayout) this.findViewById(R.id.GLViewContainer);
        glViewContainer.setVisibility(View.VISIBLE);
        glViewContainer.setBackgroundColor(Color.rgb(0, 0, 0));

        mSurfaceView = new SurfaceView(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        mSurfaceView.setLayoutParams(layoutParams);

        glViewContainer.removeAllViews();
        glViewContainer.addView(mSurfaceView);

        mSurfaceView.setZOrderOnTop(false);

        mSurfaceHolder = mSurfaceView.getHolder();
        mSurfaceHolder.addCallback(mSurfaceHolderCB);

        return true;
    }


    /**
     * Only builds the surface; playback starts from the surface callback.
     */
    private boolean initPlayer() {
        if (!initSurface()) {
            return false;
        }
        return true;
    }


    /**
     * Creates and wires a player only when none exists, then always calls prepareAndPlay with the
     * videoStream extra.
     */
    private boolean startToPlay() {
        Log.d("PlayerActivity", "start play.");
        if (mPlayer == null) {
            mPlayer = new AliVcMediaPlayer(this, mSurfaceView);
            /**设置准备回调**/
            mPlayer.setPreparedListener(new VideoPreparedListener());

            /**设置错误回调**/
            mPlayer.setErrorListener(new VideoErrorListener());

            /**设置信息回调**/
            mPlayer.setInfoListener(new VideoInfolistener());

            /**设置视频播放完成回调**/
            mPlayer.setCompletedListener(new VideoCompletelistener());


            /**视频停止完成回调**/
            mPlayer.setStopedListener(new VideoStoppedListener());


            Bundle bundle = getIntent().getExtras();

            /**
             * 设置默认解码方式
             */
            mPlayer.setDefaultDecoder(1);
        }

        mPlayer.prepareAndPlay(videoStream.toString());

        return true;
    }

    /**
     * Stops and destroys the player, then nulls it so the surface and network callbacks treat the
     * player as gone.
     */
    private void stop() {
        Log.d("PlayerActivity", "AudioRender: stop play");
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.destroy();
            mPlayer = null;
        }
    }

    public static final String TAG_Player = "PlayerActivity";

    //=================================码流采集
    private Map<String, Object> mConfigure = new HashMap();
    /**
     * Gates startPreview. It is set directly before Android M or when both permissions are already
     * granted; otherwise onRequestPermissionsResult sets it.
     */
    private boolean mHasPermission = false;

    private static final int PERMISSION_REQUEST_CODE = 1;

    /**
     * Set by startRecord. onSessionAttach reads it to restart the push and onPause reads it to
     * stop it.
     */
    private boolean isRecording = false;
    /**
     * Surface handed to prepare. It is null before surfaceCreated and after surfaceDestroyed,
     * which makes onResume skip prepare.
     */
    private Surface mPreviewSurface;


    private static final String TAG_RECORD = "record_live";
    private static final String permissionManifest[] = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
    };

    /**
     * Retry interval in milliseconds for startPreview while permission is still pending.
     */
    private final int PERMISSION_DELAY = 100;
    private AlivcMediaRecorder mMediaRecorder;
    private SurfaceView _CameraSurface;
    /**
     * surfaceCreated stores the surface and starts the preview, surfaceChanged passes the new size
     * to the recorder, and surfaceDestroyed clears mPreviewSurface before stopping and resetting
     * the recorder.
     */
    private final SurfaceHolder.Callback _CameraSurfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            holder.setKeepScreenOn(true);
            mPreviewSurface = holder.getSurface();
            startPreview(holder);
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            mMediaRecorder.setPreviewSize(width, height);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            mPreviewSurface = null;
            mMediaRecorder.stopRecord();
            mMediaRecorder.reset();
        }
    };


    private OnRecordStatusListener mRecordStatusListener = new OnRecordStatusListener() {


        @Override
        public void onSessionAttach() {
            // After each prepare attaches a session, a push that was under way is started again on
            // videoStream; an empty stream address skips this.
            if (isRecording && !TextUtils.isEmpty(videoStream)) {
                mMediaRecorder.startRecord(videoStream);
            }
            mMediaRecorder.focusing(.5f, .5f);

        }


        @Override
        public void onSessionDetach() {
        }


        @Override
        public void onDeviceAttach() {
        }


        @Override
        public void onDeviceAttachFailed(int facing) {
            Log.e(TAG_RECORD, "onDeviceAttachFailed" + facing);
        }

        @Override
        public void onDeviceDetach() {
        }

        @Override
        public void onIllegalOutputResolution() {
            Log.d(TAG_RECORD, "selected illegal output resolution");
        }


    };

    private OnNetworkStatusListener mOnNetworkStatusListener = new OnNetworkStatusListener() {
        // When reconnecting has failed, the push is stopped and the host is told through the
        // reused dialog.
        @Override
        public boolean onNetworkReconnectFailed() {
            /**
             * 网络连接已断开,再次重连还是失败
             */
            Log.d(TAG_RECORD, "Reconnect timeout, not adapt to living");
            mMediaRecorder.stopRecord();
            showIllegalArgumentDialog("网络重连失败");
            return false;
        }

        @Override
        public void onNetworkBusy() {
            Log.d("network_status", "==== on network busy ====");
        }

        @Override
        public void onNetworkFree() {
            Log.d("network_status", "===== on network free ====");
        }

        @Override
        public void onConnectionStatusChange(int status) {
            Log.d(TAG_RECORD, "ffmpeg Live stream connection status-->" + status);
            // Only status 4 acts, by stopping the push; the other statuses are logged.
            switch (status) {
                case 1:
                    Log.d(TAG_RECORD, "Start live stream connection!");
                    break;
                case 2:
                    Log.d(TAG_RECORD, "Live stream connection is established!");
                    break;
                case 4:
                    Log.d(TAG_RECORD, "Live stream connection is closed!");
                    mMediaRecorder.stopRecord();
                    break;

                default:
                    break;
            }
        }
    };


    private OnLiveRecordErrorListener mOnErrorListener = new OnLiveRecordErrorListener() {
        @Override
        public void onError(int errorCode) {
            Log.d(TAG_RECORD, "Live stream connection error-->" + errorCode);
            switch (errorCode) {
                default:
                    break;
            }
        }
    };
    AlertDialog illegalArgumentDialog = null;
    /**
     * Each AlivcEventResponse below only logs. onResume subscribes them under the numeric ids
     * listed there, and onPause removes those ids.
     */
    private AlivcEventResponse mBitrateUpRes = new AlivcEventResponse() {
        @Override
        public void onEvent(AlivcEvent e) {
            Bundle bundle = e.getBundle();
            int preBitrate = bundle.getInt("pre-bitrate");
            int currBitrate = bundle.getInt("curr-bitrate");
            Log.d(TAG_RECORD, "event->up bitrate, previous bitrate is " + preBitrate + "current bitrate is " + currBitrate);
        }
    };

    private AlivcEventResponse mBitrateDownRes = new AlivcEventResponse() {
        @Override
        public void onEvent(AlivcEvent e) {
            Bundle bundle = e.getBundle();
            int preBitrate = bundle.getInt("pre-bitrate");
            int currBitrate = bundle.getInt("curr-bitrate");
            Log.d(TAG_RECORD, "event->down bitrate, previous bitrate is " + preBitrate + "current bitrate is " + currBitrate);

        }
    };

    private AlivcEventResponse mAudioCaptureSuccRes = new AlivcEventResponse() {
        @Override
        public void onEvent(AlivcEvent e) {
            Log.d(TAG_RECORD, "event->audio recorder start success");
        }
    };

    private AlivcEventResponse mVideoEncoderSuccRes = new AlivcEventResponse() {
        @Override
        public void onEvent(AlivcEvent e) {
            Log.d(TAG_RECORD, "event->video encoder start success");
        }
    };

    private AlivcEventResponse mVideoEncoderFailedRes = new AlivcEventResponse() {
        @Override
        public void onEvent(AlivcEvent e) {
            Log.d(TAG_RECORD, "event->video encoder start failed");
        }
    };

    private AlivcEventResponse mVideoEncodeFrameFailedRes = new AlivcEventResponse() {
        @Override
        public void onEvent(AlivcEvent e) {
            Log.d(TAG_RECORD, "event->video encode frame failed");
        }
    };

    private AlivcEventResponse mInitDoneRes = new AlivcEventResponse() {
        @Override
        public void onEvent(AlivcEvent e) {
            Log.d(TAG_RECORD, "event->live recorder initialize completely");
        }
    };

    /**
     * Uses 0 frames when the event has no bundle.
     */
    private AlivcEventResponse mDataDiscardRes = new AlivcEventResponse() {
        @Override
        public void onEvent(AlivcEvent e) {
            Bundle bundle = e.getBundle();
            int discardFrames = 0;
            if (bundle != null) {
                discardFrames = bundle.getInt("discard-frames");
            }
            Log.d(TAG_RECORD, "event->data discard, the frames num is " + discardFrames);
        }
    };

    private AlivcEventResponse mAudioCaptureOpenFailedRes = new AlivcEventResponse() {
        @Override
        public void onEvent(AlivcEvent e) {
            Log.d(TAG_RECORD, "event-> audio capture device open failed");
        }
    };


    private AlivcEventResponse mAudioEncodeFrameFailedRes = new AlivcEventResponse() {
        @Override
        public void onEvent(AlivcEvent e) {
            Log.d(TAG_RECORD, "event-> audio encode frame failed");
        }
    };


    /**
     * Host setup: checks permissions, locks portrait, hooks the layout's SurfaceView, then creates
     * and initialises the recorder with its listeners and fills mConfigure. mConfigure goes to
     * every prepare call. No preview starts here; it waits for surfaceCreated. The initial bitrate
     * of 400000 lies between the minimum of 200000 and the maximum of 600000, with 500000 as the
     * best value.
     */
    private void initRecordPlayer() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permissionCheck();
        } else {
            mHasPermission = true;
        }

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        FrameLayout glViewContainer = (FrameLayout) this.findViewById(R.id.record_GLViewContainer);
        glViewContainer.setVisibility(View.VISIBLE);
        _CameraSurface = (SurfaceView) glViewContainer.findViewById(R.id.surface_view_record);
        _CameraSurface.getHolder().addCallback(_CameraSurfaceCallback);

        mMediaRecorder = AlivcMediaRecorderFactory.createMediaRecorder();
        mMediaRecorder.init(this);
        mMediaRecorder.addFlag(1);
        mMediaRecorder.setOnRecordStatusListener(mRecordStatusListener);
        mMediaRecorder.setOnNetworkStatusListener(mOnNetworkStatusListener);
        mMediaRecorder.setOnRecordErrorListener(mOnErrorListener);

        mConfigure.put("camera-facing", 1);
        mConfigure.put("max-zoom-level", 3);
        mConfigure.put("output-resolution", 4);
        mConfigure.put("max-video-bitrate", 600000);
        mConfigure.put("best-bitrate", 500000);
        mConfigure.put("min-video-bitrate", 200000);
        mConfigure.put("initial-video-bitrate", 400000);
        mConfigure.put("display-rotation", 0);
        mConfigure.put("exposure-compensation", -1);
        mConfigure.put("frame-rate", 20);
    }

    private void startRecord() {
        // isRecording becomes true after the attempt whether or not startRecord threw, and
        // onSessionAttach uses it to start the push again.
        try {
            mMediaRecorder.startRecord(videoStream);
        } catch (Exception e) {
        }
        isRecording = true;
    }


    /**
     * [6.0 运行时权限] 检查并申请相机与录音权限
     */
    private void permissionCheck() {
        // Requests both permissions together when either one is missing. mHasPermission then stays
        // false until onRequestPermissionsResult runs, while startPreview keeps polling.
        boolean isAllGranted = true;

        // 判断是否所有的权限都已经授予了
        for (String permission : permissionManifest) {
            if (PermissionChecker.checkSelfPermission(this, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                isAllGranted = false;
            }
        }
        if (isAllGranted) {
            // 所有的权限都已授予
            mHasPermission = true;

        } else {
            // 弹出对话框请求权限
            ActivityCompat.requestPermissions(
                    LiveActivity.this,
                    permissionManifest,
                    PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * Polls every PERMISSION_DELAY (100 ms) through a new main-thread Handler until mHasPermission
     * turns true. It then prepares with the stored surface, sizes the preview from the
     * SurfaceView's measured size, adds flag 1 again for facing 1, and starts the push.
     */
    private void startPreview(final SurfaceHolder holder) {

        if (!mHasPermission) {
            // 做延时,再访问相机.

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startPreview(holder);
                }
            }, PERMISSION_DELAY);

        } else {
            mMediaRecorder.prepare(mConfigure, mPreviewSurface);
            mMediaRecorder.setPreviewSize(_CameraSurface.getMeasuredWidth(), _CameraSurface.getMeasuredHeight());
            if ((Integer) mConfigure.get("camera-facing") == 1) {
                mMediaRecorder.addFlag(1);
            }

            startRecord();
        }
    }

    /**
     * 处理权限申请的回调。
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only PERMISSION_REQUEST_CODE is handled. A denied camera or audio permission sets
        // mHasPermission false, and startPreview keeps waiting.
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE: {

                boolean hasPermission = true;

                for (int i = 0; i < permissions.length; i++) {

                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {

                        // 相机或录音权限被拒绝
                        if (Manifest.permission.CAMERA.equals(permissions[i])) {
                            hasPermission = false;
                        } else if (Manifest.permission.RECORD_AUDIO.equals(permissions[i])) {
                            hasPermission = false;
                        }

                    }

                }
                mHasPermission = hasPermission;
                break;
            }
        }
    }
}
