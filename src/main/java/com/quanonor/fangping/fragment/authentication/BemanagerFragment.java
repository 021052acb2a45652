/*
 * Screen for the type 2 identification request. Besides an 18-character ID number, it requires
 * city, company and a department phone before posting. The user picks a hand-held ID photo and up
 * to three extra certificate photos through the base class's chosePic. isIdClick and position
 * decide whether onActivityResult shows the picked image as the ID photo or inserts or replaces it
 * in imgUriList and rebuilds the strip with refreshImgLayout. commit checks the fields in a fixed
 * order, stops at the first failure with a toast, and otherwise sends the images as base64 with
 * the stored user token.
 */
package com.quanonor.fangping.fragment.authentication;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quanonor.fangping.R;
import com.quanonor.fangping.bean.UserBean;
import com.quanonor.fangping.camera.PhotoBaseFragment;
import com.quanonor.fangping.http.OkHttpClientManager;
import com.quanonor.fangping.http.OkHttpClientManager.Param;
import com.quanonor.fangping.utils.SpUtil;
import com.quanonor.fangping.utils.StringUtil;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 资格认证
 */
public class BemanagerFragment extends PhotoBaseFragment {

    @Bind(R.id.fragment_bemanager_idEt)
    EditText idEt;
    @Bind(R.id.fragment_bemanager_cityEt)
    EditText cityEt;
    @Bind(R.id.fragment_bemanager_companyEt)
    EditText companyEt;
    @Bind(R.id.fragment_bemanager_telEt)
    EditText telEt;
    @Bind(R.id.fragment_bemanager_idIv)
    ImageView idIv;
    @Bind(R.id.fragment_bemanager_idLayout)
    LinearLayout idLayout;
    @Bind(R.id.fragment_bemanager_imgContainer)
    LinearLayout imgContainer;
    @Bind(R.id.fragment_bemanager_commitBtn)
    Button commitBtn;

    private boolean isIdClick;//上传证件是否点击，false则点击其他证件

    private int position;//点击图片布局对应第n个图片布局

    /**
     * Path returned by displayImage for the ID photo; commit refuses to submit while it is empty.
     */
    private String idImgPath;
    private List<String> imgUriList = new ArrayList<>();//额外的证件图片uri

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bemanager, container, false);
        // Binding must come before the listener calls, since the view fields are null until
        // ButterKnife fills them.
        ButterKnife.bind(this, view);
        idLayout.setOnClickListener(this);
        idIv.setOnClickListener(this);
        commitBtn.setOnClickListener(this);
        // Builds the initial strip, which for an empty list is a single add tile.
        refreshImgLayout();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 刷新额外证件图片的布局
     */
    private void refreshImgLayout() {
        // The strip is rebuilt from scratch on every call, so each tile's tag always equals its
        // current list index.
        imgContainer.removeAllViews();
        // With no photos only an add tile is shown; position 0 does not matter, because
        // onActivityResult appends whenever the list is empty.
        if (imgUriList.isEmpty()) {
            View view = View.inflate(getActivity(), R.layout.item_fragment_bejugder_img, null);
            view.findViewById(R.id.item_fragment_bejudger_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isIdClick = false;
                    position = 0;
                    chosePic(getActivity());
                }
            });
            imgContainer.addView(view);
            return;
        }
        for (int i = 0; i < imgUriList.size(); i++) {
            View view = View.inflate(getActivity(), R.layout.item_fragment_bejugder_img, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.item_fragment_bejudger_iv);
            imageView.setVisibility(View.VISIBLE);
            // The index is kept as a String tag and parsed back on click, so each listener acts on
            // its own tile.
            imageView.setTag(String.valueOf(i));
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isIdClick = false;
                    position = Integer.valueOf(String.valueOf(v.getTag()));//点击更新第n张图片
                    chosePic(getActivity());
                }
            });
            ImageView closeIv = (ImageView) view.findViewById(R.id.item_fragment_bejudger_closeIv);
            closeIv.setVisibility(View.VISIBLE);
            closeIv.setTag(String.valueOf(i));
            closeIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    position = Integer.valueOf(String.valueOf(v.getTag()));
                    // The guard skips removal when the tag no longer matches a list entry.
                    // Example: with two photos, closing tile 0 removes the first uri and rebuilds,
                    // so the remaining photo becomes tile 0.
                    if (position < imgUriList.size()) {
                        imgUriList.remove(position);//点击删除第n张图片，并刷新布局
                        refreshImgLayout();
                    }
                }
            });
            // A failed load is only printed; the tile is still added with an empty image and its
            // close icon.
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), Uri.parse(imgUriList.get(i)));
                imageView.setImageBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
            imgContainer.addView(view);
        }
        // The add tile shows only while fewer than three photos are listed, which limits appends
        // through this strip to three.
        if (imgUriList.size() < 3) {
            View view = View.inflate(getActivity(), R.layout.item_fragment_bejugder_img, null);
            view.findViewById(R.id.item_fragment_bejudger_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isIdClick = false;
                    // size + 1 always exceeds the list size, so onActivityResult appends. Example:
                    // with one photo, position becomes 2, and 2 > 1 leads to add.
                    position = imgUriList.size() + 1;
                    chosePic(getActivity());
                }
            });
            imgContainer.addView(view);
        }
    }

    @Override
    public void onClick(View v) {
        // The base class's handler runs first; ID-area taps then mark the ID photo as the picker
        // target.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.fragment_bemanager_idLayout:
            case R.id.fragment_bemanager_idIv:
                isIdClick = true;
                // Hides the keyboard, which may be open from one of the four inputs, before the
                // picker opens.
                closeKB();
                chosePic(getActivity());
                break;
            case R.id.fragment_bemanager_commitBtn:
                commit();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Camera and album results share one path; getImagePath gets the request code so
                // it can resolve the path for either source.
                case GET_PIC_FROM_CAMERA:
                case GET_PIC_FROM_LOCAL:
                    if (isIdClick) {
                        idIv.setVisibility(View.VISIBLE);
                        idImgPath = displayImage(idIv, getImagePath(getActivity(), requestCode, data));
                    } else {
                        String path = getImagePath(getActivity(), requestCode, data);
                        // Example: with three photos, tapping tile 2 sets position 2, and 2 <= 3
                        // replaces entry 2; tapping the add tile with one photo sets 2 and
                        // appends.
                        if (imgUriList.isEmpty()) {
                            imgUriList.add(path);
                        } else if (position <= imgUriList.size()) {
                            imgUriList.set(position, path);
                        } else {
                            imgUriList.add(path);
                        }
                        refreshImgLayout();
                    }
                    break;
            }
        }
    }

    /**
     * 提交认证信息
     */
    private void commit() {
        String idcard = idEt.getText().toString().trim();
        if (TextUtils.isEmpty(idcard)) {
            showToast("请输入身份证号码");
            return;
        }
        // Only the length is checked, so any 18 characters pass this step.
        if (idcard.length() != 18) {
            showToast("请输入正确的身份证号码");
            return;
        }

        // Checks run in screen order: ID number, city, company, phone, then the ID photo; the
        // first failure is reported and nothing is sent.
        String city = cityEt.getText().toString().trim();
        if (TextUtils.isEmpty(city)) {
            showToast("请输入所属城市");
            return;
        }

        String company = companyEt.getText().toString().trim();
        if (TextUtils.isEmpty(company)) {
            showToast("请输入所属公司");
            return;
        }

        String phone = telEt.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入所属部门电话");
            return;
        }

        if (TextUtils.isEmpty(idImgPath)) {
            showToast("请选择手持身份证照片");
            return;
        }


        // The loading animation started here is stopped in both callbacks below.
        startAnimation();
        // The request authenticates with the token from the locally stored user info.
        UserBean bean = SpUtil.getInstance(getActivity()).getUserInfoFromLoal();
        // Here the ID photo carries the JPEG data-URI prefix, while getExtraImgJson sends the
        // extra photos as bare base64.
        String imageBase64Str = "data:image/jpeg;base64," + StringUtil.encodeBase64File(idImgPath);
        // Type 2 marks this screen's request; city, company and phone go alongside the ID data.
        Param[] params = new Param[]{
                new Param("token", bean.getToken()),
                new Param("type", "2"),
                new Param("idcard_img", imageBase64Str),
                new Param("extra_img_json", getExtraImgJson()),
                new Param("idcard", idcard),
                new Param("company", company),
                new Param("phone", phone),
                new Param("city", city)
        };
        OkHttpClientManager.postAsyn("/index.php?g=User&m=Profile&a=identification", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                stopAnimation();
                showToast("网络请求失败");
            }

            @Override
            public void onResponse(int ret, String msg, String data) {
                stopAnimation();
                // A ret of 1 means success: the user is told and the hosting activity closes. Any
                // other value shows the server's message and keeps the form.
                if (ret == 1) {
                    showToast("提交成功");
                    getActivity().finish();
                } else {
                    showToast(msg);
                }
            }
        }, params);
    }

    /**
     * 把所有额外证件图片转为base64并拼成json数组
     */
    private String getExtraImgJson() {
        List<String> files = new ArrayList<>();
        for (String uri : imgUriList) {
            // Extra images are encoded without a prefix, and Gson turns the list into a JSON array
            // of strings; an empty list gives [].
            files.add(StringUtil.encodeBase64File(uri));
        }
        return new Gson().toJson(files);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields so the fragment holds no views after its view is gone.
        ButterKnife.unbind(this);
    }
}
