/*
 * Lets the user pick a cover image and enter a title, then asks the server to start a live show
 * and opens LiveActivity on success. Clicks go through onClick: the camera button calls chosePic,
 * whose result returns in onActivityResult and is kept in imagePath, and the start button runs
 * commit. commit checks the title and imagePath and posts them with the locally stored token. On
 * success, readyForgotoLiveShow logs in to IM, and gotoLiveShow then launches the show and
 * finishes. startAnimation and stopAnimation bracket each network step.
 */
package com.quanonor.fangping.activity.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quanonor.fangping.AppContext;
import com.quanonor.fangping.R;
import com.quanonor.fangping.bean.StartLiveShowBean;
import com.quanonor.fangping.bean.UserBean;
import com.quanonor.fangping.camera.PhotoBaseActivity;
import com.quanonor.fangping.http.OkHttpClientManager;
import com.quanonor.fangping.utils.GsonUtil;
import com.quanonor.fangping.utils.SpUtil;
import com.quanonor.fangping.utils.StringUtil;
import com.squareup.okhttp.Request;

public class StartLiveActivity extends PhotoBaseActivity {


    /**
     * Filled by ButterKnife.bind in onCreate and cleared by ButterKnife.unbind in onDestroy; the
     * fields are package-visible so the binder can assign them.
     */
    @Bind(R.id.acitivity_start_live_titleEt)
    EditText titleEt;
    @Bind(R.id.activity_start_live_icon)
    ImageView liveIcon;

    private Context mContext;

    /**
     * Stays null until onActivityResult receives a picture, and commit treats null or empty as no
     * cover chosen.
     */
    private String imagePath;

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, StartLiveActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_start_live);
        // bind must follow setContentView, since the views are looked up in the inflated layout,
        // and must come before initView uses them.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void initView() {
        super.initView();
        // The activity itself is the listener, so these clicks land in onClick below after
        // super.onClick has run.
        findViewById(R.id.acitivity_start_live_camera).setOnClickListener(this);
        findViewById(R.id.acitivity_start_live_cancel).setOnClickListener(this);

        findViewById(R.id.activity_start_liveBtn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.acitivity_start_live_cancel:
                finish();
                break;
            case R.id.acitivity_start_live_camera:
                closeKB();
                chosePic(this);
                break;
            case R.id.activity_start_liveBtn:
                commit();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //当resultCode为RESULT_OK的时候，表示启动的Activity正常结束
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Camera and gallery results share one path: getImagePath resolves the picture
                // from the request code and data, displayImage shows it in liveIcon, and its
                // return value becomes imagePath. Results other than RESULT_OK leave imagePath as
                // it was.
                case GET_PIC_FROM_CAMERA:
                case GET_PIC_FROM_LOCAL:

                    imagePath = displayImage(liveIcon, getImagePath(this, requestCode, data));

                    break;
            }
        }
    }

    /**
     * The title and the cover are validated here; the title is trimmed first, so whitespace-only
     * input also gets the toast.
     */
    private void commit(){

        String title = titleEt.getText().toString().trim();
        if (TextUtils.isEmpty(title)){
            showToast("请输入直播标题");
            return;
        }
        if (TextUtils.isEmpty(imagePath)){
            showToast("请选择直播封面");
            return;
        }

        // The loading indicator stays up until onError or onResponse calls stopAnimation.
        startAnimation();

        UserBean userBean = SpUtil.getInstance(this).getUserInfoFromLoal();

        // The cover file is sent inline as a base64 data URI with a JPEG prefix, so the request
        // carries the image bytes rather than a path.
        String imageStr = "data:image/jpeg;base64,"+StringUtil.encodeBase64File(imagePath);

        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("token", userBean.getToken()),
                new OkHttpClientManager.Param("title", title),
                new OkHttpClientManager.Param("img", imageStr),
        };

        // Status 1 in the response means success; any other status shows the server's msg as a
        // toast.
        OkHttpClientManager.postAsyn("/index.php?g=Live&m=index&a=startLive", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                stopAnimation();
                showToast("网络请求失败");
            }

            @Override
            public void onResponse(int status, String msg, String jsonStr) {

                stopAnimation();
                if(status == 1){

                    // The parsed bean's id and stream_from are later passed to LiveActivity.
                    StartLiveShowBean startLiveShowBean = GsonUtil.jsonToClass(jsonStr,
                            StartLiveShowBean.class);

                    readyForgotoLiveShow(startLiveShowBean);

                }else{
                    showToast(msg);
                }
            }
        }, params);
    }

    /**
     * Requests the IM login and hops back to the UI thread through runOnUiThread before touching
     * the indicator or starting an activity. On a failed login only the indicator is stopped, so
     * the user stays on this screen and can press start again.
     */
    private void readyForgotoLiveShow(final StartLiveShowBean startLiveShowBean) {

        startAnimation();

        AppContext.getInstance().getUserSigLoginIm(new AppContext.FPImLoginActionCallBack() {
            @Override
            public void onLoginSuccessed(final boolean isOK) {

                ((StartLiveActivity) mContext).runOnUiThread(new Runnable(){
                    @Override
                    public void run(){
                        if(isOK){
                            gotoLiveShow(startLiveShowBean);
                        }else{
                            stopAnimation();
                        }
                    }
                });
            }
        });

        // 等待IM登录返回
        try {
            // The current thread pauses 2000 ms after requesting the login; an interrupt only
            // prints its stack trace.
            Thread.currentThread().sleep(2000);//毫秒
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void gotoLiveShow(StartLiveShowBean startLiveShowBean) {

        stopAnimation();

        // finish after startActivity removes this screen, so going back from the live show does
        // not return here.
        startActivity(LiveActivity.newIntent(getApplicationContext(), startLiveShowBean.getId()
                , startLiveShowBean.getStream_from(), true));

        finish();
    }
}
