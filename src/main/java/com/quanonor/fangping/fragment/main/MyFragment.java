/*
 * Runs the account tab: it shows the logged-in user's profile, routes taps on its rows to other
 * screens, and clears itself on logout. Each onResume calls getUserData, which posts the stored
 * token to the Profile endpoint and fills the name, money, card count, avatar and role views.
 * isExecutingNet stops a second request from starting while one is open. Settings and login open
 * for a result under the two request codes, and onActivityResult clears the views after logout.
 * The host must be MainActivity, which supplies the unread message count and calls the red dot
 * listener set in onAttach.
 */
package com.quanonor.fangping.fragment.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanonor.fangping.MainActivity;
import com.quanonor.fangping.R;
import com.quanonor.fangping.activity.detail.FPUserMainActivity;
import com.quanonor.fangping.activity.my.AuthenticationActivity;
import com.quanonor.fangping.activity.my.FeedbackActivity;
import com.quanonor.fangping.activity.my.FindPswActivity;
import com.quanonor.fangping.activity.my.LoginActivity;
import com.quanonor.fangping.activity.my.MyCardActivity;
import com.quanonor.fangping.activity.my.MyCollectActivity;
import com.quanonor.fangping.activity.my.MyConcernActivity;
import com.quanonor.fangping.activity.my.MyEditActivity;
import com.quanonor.fangping.activity.my.MyMessageActivity;
import com.quanonor.fangping.activity.my.MyWalletActivity;
import com.quanonor.fangping.activity.my.RegisterActivity;
import com.quanonor.fangping.activity.my.SetActivity;
import com.quanonor.fangping.bean.MyUserInfoBean;
import com.quanonor.fangping.bean.UserBean;
import com.quanonor.fangping.fragment.BaseFragment;
import com.quanonor.fangping.http.OkHttpClientManager;
import com.quanonor.fangping.listener.IFPMessageBroadListener;
import com.quanonor.fangping.utils.GsonUtil;
import com.quanonor.fangping.utils.SpUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.okhttp.Request;

public class MyFragment extends BaseFragment {

	private LinearLayout loginLayout;

	private EditText phoneEt;
	private EditText passwordEt;

	private TextView roleTv;
	private TextView nameTv;
	private TextView moneyTv;
	private TextView cardNumTv;
	private SimpleDraweeView iconIv;

	private ImageView redDotIv;

	/**
	 * Request codes that tell onActivityResult whether the settings screen or the login screen
	 * answered.
	 */
	private final int LOG_OUT_RESULT = 1000;
	private final int LOG_IN_RESULT = 1001;

	private Boolean isNeedReloadData = false;

	/**
	 * True while a profile request is open. Both of its callbacks clear it, so getUserData can run
	 * again afterwards.
	 */
	private boolean isExecutingNet = false;

	/**
	 * Profile from the last successful reply. It is null before any reply arrives and again after
	 * logout, and the avatar tap opens the editor only while it is set.
	 */
	private MyUserInfoBean mCurUserInfoBean;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_my, container, false);
		loginLayout = (LinearLayout) view
				.findViewById(R.id.fragment_my_login_Layout);

		phoneEt = (EditText) view.findViewById(R.id.fragment_my_phone);
		passwordEt = (EditText) view.findViewById(R.id.fragment_my_password);

		nameTv = (TextView) view.findViewById(R.id.fragment_my_nameTv);
		roleTv = (TextView) view.findViewById(R.id.fragment_my_roleTv);
		roleTv.setOnClickListener(this);

		moneyTv = (TextView) view.findViewById(R.id.fragment_my_money);
		cardNumTv = (TextView) view.findViewById(R.id.fragment_my_cardNum);

		iconIv = (SimpleDraweeView) view.findViewById(R.id.fragment_my_iconIv);
		iconIv.setOnClickListener(this);

		redDotIv = (ImageView) view
				.findViewById(R.id.fragment_my_message_reddotIv);
		// Casts the host to MainActivity and reads its unread count for the red dot: 0 hides the
		// dot, and any other count shows it, e.g. 3 makes it VISIBLE.
		Integer curNum = ((MainActivity) getActivity()).getNewMessage();
		redDotIv.setVisibility(curNum.intValue() == 0 ? View.INVISIBLE : View.VISIBLE);

		view.findViewById(R.id.fragment_my_forgetpswTv).setOnClickListener(this);
		view.findViewById(R.id.fragment_my_loginBtn).setOnClickListener(this);
		view.findViewById(R.id.fragment_my_registerLayout).setOnClickListener(
				this);
		view.findViewById(R.id.fragment_my_setIv).setOnClickListener(this);

		view.findViewById(R.id.fragment_my_walletLayout)
				.setOnClickListener(this);
		view.findViewById(R.id.fragment_my_cardLayout).setOnClickListener(this);

		view.findViewById(R.id.fragment_my_indexLayout)
				.setOnClickListener(this);
		view.findViewById(R.id.fragment_my_messageLayout).setOnClickListener(
				this);
		view.findViewById(R.id.fragment_my_concernLayout).setOnClickListener(
				this);
		view.findViewById(R.id.fragment_my_tomeLayout).setOnClickListener(this);

		view.findViewById(R.id.fragment_my_collectLayout).setOnClickListener(
				this);
		view.findViewById(R.id.fragment_my_feedbackLayout).setOnClickListener(
				this);

		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only RESULT_OK answers change anything, so a cancelled settings or login screen leaves
		// the views as they were.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == LOG_OUT_RESULT) {

				showToast("退出成功");
				// getUserData leaves the views alone once logged out, so the tab is cleared here.
				mCurUserInfoBean = null;
				iconIv.setImageURI((String) null);
				nameTv.setText("");
				moneyTv.setText("");
				cardNumTv.setText("");
				roleTv.setText("资料认证");
				roleTv.setClickable(true);
				MainActivity parentActivity = (MainActivity) this.getActivity();
				// After logout the host is asked to switch to its fragment 0.
				parentActivity.goFragment(0);

			} else if (requestCode == LOG_IN_RESULT && data != null) {

				// No login path puts the Serializable extra "myUserInfoBean" (LoginActivity answers
				// RESULT_OK with no data, also after registering): onResume, which follows, loads the
				// profile then.
				MyUserInfoBean myUserInfoBean = (MyUserInfoBean) data
						.getSerializableExtra("myUserInfoBean");
				nameTv.setText(myUserInfoBean.getUsername());
				if(!TextUtils.isEmpty(myUserInfoBean.getAvatar())){
					iconIv.setImageURI(myUserInfoBean.getAvatar());
				}
				// Role "0" shows the fixed prompt text and keeps it clickable, so onClick can open
				// AuthenticationActivity. Any other role shows its role name and ignores taps;
				// getUserData applies the same rule.
				if ("0".equals(myUserInfoBean.getRole())) {
					roleTv.setText("资料认证");
					roleTv.setClickable(true);
				} else {
					roleTv.setText(myUserInfoBean.getRole_name());
					roleTv.setClickable(false);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {

		// Taps are routed by view id. Only settings and login go through this fragment's
		// startActivityForResult, so only they come back to onActivityResult.
		switch (v.getId()) {

		case R.id.fragment_my_setIv: {
			goSetActivity();
		}
			break;
		case R.id.fragment_my_iconIv:{
			// The editor needs the user id, so the avatar tap does nothing until a profile reply
			// has set mCurUserInfoBean.
			if (mCurUserInfoBean != null) {
				Intent intent = new Intent(getActivity(), MyEditActivity.class);
				intent.putExtra("uid", mCurUserInfoBean.getId());
				startActivity(intent);
			}
		}break;
		case R.id.fragment_my_roleTv: {
			Intent intent = new Intent(getActivity(),
					AuthenticationActivity.class);
			startActivity(intent);
		}break;

		case R.id.fragment_my_walletLayout: {
			getActivity().startActivity(new Intent(getActivity(),MyWalletActivity.class));
		}
			break;
		case R.id.fragment_my_cardLayout: {
			getActivity().startActivity(new Intent(getActivity(),MyCardActivity.class));
		}
			break;
		case R.id.fragment_my_indexLayout: {
			// Passes the user id that getUserData saved locally, so it matches the last successful
			// profile load.
			getActivity().startActivity(FPUserMainActivity.newIntent(getActivity(),SpUtil.getInstance(getActivity()).getUserIdFromLoal(),true,false));
		}
			break;
		case R.id.fragment_my_messageLayout: {
			getActivity().startActivity(new Intent(getActivity(),MyMessageActivity.class));
		}
			break;
		case R.id.fragment_my_concernLayout: {
			goMyConcernActivity();
		}
			break;
		case R.id.fragment_my_tomeLayout: {
			goConcernMyActivity();
		}
			break;
		case R.id.fragment_my_collectLayout: {
			getActivity().startActivity(new Intent(getActivity(),MyCollectActivity.class));
		}
			break;
		case R.id.fragment_my_feedbackLayout: {
			getActivity().startActivity(new Intent(getActivity(),FeedbackActivity.class));
		}
			break;
		case R.id.fragment_my_forgetpswTv: {
			getActivity().startActivity(new Intent(getActivity(),FindPswActivity.class));
		}
			break;
		case R.id.fragment_my_loginBtn: {
			goLogin();
		}
			break;
		case R.id.fragment_my_registerLayout: {
			getActivity().startActivity(new Intent(getActivity(),RegisterActivity.class));
		}
			break;
		default:
			break;

		}
	}

	/**
	 * 跳转到设置界面
	 */
	private void goSetActivity() {
		Intent intent = new Intent(getActivity(), SetActivity.class);
		startActivityForResult(intent, LOG_OUT_RESULT);
	}

	/**
	 * Both concern lists open MyConcernActivity, and the "type" extra, "myConcern" or "concernMy",
	 * picks which list it shows.
	 */
	private void goMyConcernActivity(){
		Intent intent = new Intent(getActivity(), MyConcernActivity.class);
		intent.putExtra("type", "myConcern");
		startActivity(intent);
	}

	private void goConcernMyActivity(){
		Intent intent = new Intent(getActivity(), MyConcernActivity.class);
		intent.putExtra("type", "concernMy");
		startActivity(intent);
	}

	private void goLogin() {

		Intent it = new Intent(getActivity(), LoginActivity.class);
		startActivityForResult(it, LOG_IN_RESULT);
	}

	private void getUserData() {

		// A resume or an updateCurView call during an open request is ignored rather than starting
		// a second request.
		if (isExecutingNet)
			return;

		UserBean userInfo = SpUtil.getInstance(getActivity())
				.getUserInfoFromLoal();
		// Without a stored, non-empty token there is no logged-in user, so no request is sent and
		// the views keep their contents.
		if (userInfo == null || userInfo.getToken() == null || userInfo.getToken().length() == 0)
			return;

		// The flag and animation are set only after both checks pass, so an early return never
		// leaves them on.
		startAnimation();
		isExecutingNet = true;

		OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[1];
		params[0] = new OkHttpClientManager.Param("token", userInfo.getToken());

		OkHttpClientManager.postAsyn("/index.php?g=User&m=Profile&a=index", new OkHttpClientManager.ResultCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {
				isExecutingNet = false;
				stopAnimation();
				showToast("网络请求失败");
			}

			@Override
			public void onResponse(int status, String tips, String dataJson) {

				// Every reply, success or not, clears the flag and stops the animation before the
				// status is checked.
				isExecutingNet = false;
				isNeedReloadData = true;
				stopAnimation();
				if (status == 1) {

					MyUserInfoBean myUserInfoBean = GsonUtil.jsonToClass(dataJson, MyUserInfoBean.class);
					mCurUserInfoBean = myUserInfoBean;
					nameTv.setText(myUserInfoBean.getUsername());
					moneyTv.setText(myUserInfoBean.getMoney_yes());
					// The card count gets a unit suffix: for example, a card value of 3 displays
					// as "3张".
					cardNumTv.setText(myUserInfoBean.getCard() + "张");
					if (!TextUtils.isEmpty(myUserInfoBean.getAvatar())) {
						iconIv.setImageURI(myUserInfoBean.getAvatar());
					}
					if ("0".equals(myUserInfoBean.getRole())) {
						roleTv.setText("资料认证");
						roleTv.setClickable(true);
					} else {
						roleTv.setText(myUserInfoBean.getRole_name());
						roleTv.setClickable(false);
					}

					// The saved id is the one the index row later passes to FPUserMainActivity.
					SpUtil.getInstance(getActivity()).saveUserIdTolocal(myUserInfoBean.getId());

				} else {
					showToast(tips);
				}
			}
		}, params);

	}

	private BroadcastReceiver receiver;

	@Override
	public void onAttach(Activity activity) {

		// The receiver only marks that the user info changed; it does not start a reload itself.
		receiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				isNeedReloadData = true;
			}
		};
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.quanonor.fangping.ACTION_USER_INFO_CHANGE");
		// Registered on attach; onDetach unregisters it.
		activity.registerReceiver(receiver, filter);

		// MainActivity calls this listener with each new unread count: 0 hides the red dot, and
		// any other count shows it.
		super.onAttach(activity);
		((MainActivity) getActivity())
				.setNewMessageListener(new IFPMessageBroadListener() {

					@Override
					public void onNewMessageChanged(Integer count) {
						redDotIv.setVisibility(count.intValue() == 0 ? View.INVISIBLE
								: View.VISIBLE);
					}
				});
	}

	@Override
	public void onDetach() {

		// Unregisters from the same activity the receiver was registered on, before super.onDetach
		// runs.
		getActivity().unregisterReceiver(receiver);
		super.onDetach();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Runs on every return to this tab. Only the in-flight and token checks in getUserData
		// limit it.
		getUserData();

		((MainActivity) getActivity()).getCheckMessageData();
	}

	/**
	 * Public way for other code to reload the profile; the same guards in getUserData apply.
	 */
	public void updateCurView() {
		getUserData();
	}

	/**
	 * Opens the same message screen as the messages row, for callers outside this fragment.
	 */
	public void gotoMessageView(){
		getActivity().startActivity(new Intent(getActivity(),MyMessageActivity.class));
	}
}
