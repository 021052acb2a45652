/*
 * Filters a list of cities passed in by intent as the user types, showing each city whose name
 * contains the trimmed text as a tappable block. Tapping a block saves that city as a recent city
 * and as the current city, broadcasts the city change action, sets RESULT_OK and closes the
 * screen. newIntent stores the list in an extra that initArgs reads back, so the screen expects to
 * be started with an intent carrying that extra.
 */
package com.quanonor.fangping.activity.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quanonor.fangping.R;
import com.quanonor.fangping.activity.BaseActivity;
import com.quanonor.fangping.bean.CityBean;
import com.quanonor.fangping.utils.SpUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchCityInputActivity extends BaseActivity {

    @Bind(R.id.activity_search_city_input_backLayout)
    LinearLayout backLayout;
    @Bind(R.id.activity_search_city_input_et)
    EditText inputEt;
    @Bind(R.id.activity_search_city_input_container)
    LinearLayout inputContainer;

    /**
     * Replaced in initArgs by the list from the intent; the empty list only stands until then.
     */
    private List<CityBean> beanList = new ArrayList<>();

    public static Intent newIntent(Context context, ArrayList<CityBean> beanList) {
        Intent intent = new Intent(context, SearchCityInputActivity.class);
        intent.putExtra("beanList", beanList);
        return intent;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_city_input);
        ButterKnife.bind(this);

        initArgs();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void initArgs() {
        super.initArgs();

        // Reads back the ArrayList that newIntent stored under the same "beanList" key.
        beanList = (List<CityBean>) getIntent().getSerializableExtra("beanList");
    }

    @Override
    public void initView() {
        super.initView();

        backLayout.setOnClickListener(this);
        inputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 刷新UI
                refreshView(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.activity_search_city_input_backLayout:
                finish();
                break;
        }
    }

    private void refreshView(String key) {

        // Previous results are removed first, so an empty key leaves the container blank.
        inputContainer.removeAllViews();
        if (!TextUtils.isEmpty(key)) {
            for (final CityBean bean : beanList) {
                // Plain substring match anywhere in the name, for example "ing" matches a name
                // ending in "jing"; matching cities keep the order of the passed-in list.
                if (bean.getName().contains(key)) {

                    View blockView = View.inflate(this, R.layout.item_find_room_pop_right, null);
                    TextView tv = (TextView) blockView.findViewById(R.id.item_find_room_pop_rightTv);
                    tv.setText(bean.getName());

                    blockView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SpUtil.getInstance(SearchCityInputActivity.this).saveCityRecentTolocal(bean);
                            SpUtil.getInstance(SearchCityInputActivity.this).saveCityInfoTolocal(bean);
                            sendBroadcast(new Intent("com.quanonor.fangping.ACTION_CITY_INFO_CHANGE"));
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                    inputContainer.addView(blockView);
                }
            }
        }
    }
}
