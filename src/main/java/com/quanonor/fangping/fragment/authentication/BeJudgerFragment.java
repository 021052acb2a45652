/*
 * Screen for the type 1 identification request: the user enters an 18-character ID number, picks a
 * hand-held ID photo and up to three extra certificate photos, then submits them as base64 to the
 * identification endpoint. Taps on the ID area or on a tile in the photo strip launch the base
 * class's picker through chosePic. The fields isIdClick and position record which target the next
 * picked image should fill. onActivityResult reads those fields and either shows the ID photo and
 * keeps its path in idImgPath, or inserts or replaces an entry in imgUriList and rebuilds the
 * strip through refreshImgLayout. commit validates the inputs, encodes the images and posts them
 * with the stored user token.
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
public class BeJudgerFragment extends PhotoBaseFragment {

    @Bind(R.id.fragment_bejugder_idEt)
    EditText idEt;
    @Bind(R.id.fragment_bejugder_idLayout)
    LinearLayout idLayout;
    @Bind(R.id.fragment_bejugder_idIv)
    ImageView idIv;
    @Bind(R.id.fragment_bejugder_imgContainer)
    LinearLayout imgContainer;
    @Bind(R.id.fragment_bejugder_commitBtn)
    Button commitBtn;

    /**
     * Set just before each picker launch: true when the pick targets the ID photo, false when it
     * targets the extra photo strip.
     */
    private boolean isIdClick;
    /**
     * Index in imgUriList that a strip pick should replace; a value above the list size means
     * append, and the add tile stores size + 1 for that reason.
     */
    private int position;

    /**
     * Path of the chosen ID photo as returned by displayImage; commit refuses to submit while it
     * is empty.
     */
    private String idImgPath;
    /**
     * Uri strings of the extra photos in strip order; each becomes one tile in imgContainer and
     * one element of extra_img_json.
     */
    private List<String> imgUriList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bejugder, container, false);
        // Binding must run before the listener calls below, since the view fields stay null until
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
        // Restores the picker target saved in onSaveInstanceState, so a result delivered after
        // recreation still goes to the ID photo or the right strip slot.
        if (savedInstanceState != null) {
            isIdClick = savedInstanceState.getBoolean("isIdClick");
            position = savedInstanceState.getInt("position");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A photo may still be coming back from the camera or album when the screen is recreated.
        outState.putBoolean("isIdClick", isIdClick);
        outState.putInt("position", position);
    }

    /**
     * 刷新上传其他证件图片的布局，最多上传三张
     */
    private void refreshImgLayout() {
        // The strip is rebuilt from scratch on every call, so tile tags always equal their current
        // list index.
        imgContainer.removeAllViews();
        // With no photos yet only an add tile is shown; its position 0 does not matter, because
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
            // The index is stored as a String tag and parsed back on click, so each listener reads
            // the index of its own tile.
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
                    // Example: with three photos, closing tile 1 removes the middle uri and
                    // rebuilds, so the former tile 2 becomes tile 1.
                    if (position < imgUriList.size()) {
                        imgUriList.remove(position);//点击删除第n张图片，并刷新布局
                        refreshImgLayout();
                    }
                }
            });
            // If the image cannot be loaded, the exception is only printed and the tile is still
            // added, showing an empty image with its close icon.
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), Uri.parse(imgUriList.get(i)));
                imageView.setImageBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
            imgContainer.addView(view);
        }
        // The add tile appears only while fewer than three photos are listed, which limits appends
        // through this strip to three.
        if (imgUriList.size() < 3) {
            View view = View.inflate(getActivity(), R.layout.item_fragment_bejugder_img, null);
            view.findViewById(R.id.item_fragment_bejudger_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isIdClick = false;
                    // size + 1 is always greater than the list size, so onActivityResult takes its
                    // append branch. Example: with two photos, position becomes 3, and 3 > 2 leads
                    // to add.
                    position = imgUriList.size() + 1;
                    chosePic(getActivity());
                }
            });
            imgContainer.addView(view);
        }
    }

    @Override
    public void onClick(View v) {
        // The base class's handler runs first; ID-area taps then set the picker target before
        // launching it.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.fragment_bejugder_idLayout:
            case R.id.fragment_bejugder_idIv:
                isIdClick = true;
                // Hides the keyboard, which may be open from the ID number field, before the
                // picker opens.
                closeKB();
                chosePic(getActivity());
                break;
            case R.id.fragment_bejugder_commitBtn:
                commit();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks leave both the ID photo and the list unchanged; a failed pick leaves the list
        // unchanged.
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
                        if (TextUtils.isEmpty(path)) break; // no photo came back
                        // Example: with two photos, tapping tile 1 sets position 1, and 1 <= 2
                        // replaces entry 1; tapping the add tile sets position 3 and appends.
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
     * 上传认证信息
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
        if (TextUtils.isEmpty(idImgPath)) {
            showToast("请选择手持身份证照片");
            return;
        }

        // The loading animation started here is stopped in both callbacks below.
        startAnimation();
        // The request authenticates with the token from the locally stored user info.
        UserBean bean = SpUtil.getInstance(getActivity()).getUserInfoFromLoal();
        // Type 1 marks this screen's request. The ID photo is sent as the plain output of
        // encodeBase64File, while the extra photos are sent as the JSON array from
        // getExtraImgJson.
        Param[] params = new Param[]{
                new Param("token", bean.getToken()),
                new Param("type", "1"),
                new Param("idcard_img", StringUtil.encodeBase64File(idImgPath)),
                new Param("extra_img_json", getExtraImgJson()),
                new Param("idcard", idcard)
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
                // other value shows the server's message and leaves the form as it is.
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
            // Each extra image gets the JPEG data-URI prefix before its base64 body, and Gson
            // turns the list into a JSON array of strings; an empty list gives [].
            files.add("data:image/jpeg;base64," + StringUtil.encodeBase64File(uri));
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
