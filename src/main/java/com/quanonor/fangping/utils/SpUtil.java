/*
 * Wraps SharedPreferences for the logged-in user, the current city, the launch ad, recent cities
 * and generic settings, behind one lazily created instance. The constructor loads the user, city
 * and ad fields from the userConfig file into cached beans once. Getters return those cached
 * objects, and each save method updates the cache and writes the same keys back. Generic values
 * with no file name go to appConfig. Writes use commit, so each save has finished writing before
 * it returns.
 */
package com.quanonor.fangping.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.quanonor.fangping.bean.CityBean;
import com.quanonor.fangping.bean.LauchAdBean;
import com.quanonor.fangping.bean.UserBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 存本地工具类
 */
public class SpUtil {

	private final String LOG_TAG = "SpUtil";

	/**
	 * The cached beans are filled only here. Keys that are later written to userConfig through
	 * saveConfigStr directly do not change them.
	 */
	private SpUtil(Context context){
		this.context = context;

		UserBean userBean = new UserBean();
		userBean.setRole(getConfigStr("role", USER_CONFIG));
		userBean.setToken(getConfigStr("token", USER_CONFIG));
		userBean.setUid(getConfigStr("userId", USER_CONFIG));
		if(userBean.getToken() != null && userBean.getToken().equals("")){
		}
		mUserBean = userBean;

		CityBean cityBean = new CityBean();
		cityBean.setName(getConfigStr("cityName", USER_CONFIG));
		cityBean.setCity_id(getConfigStr("cityId", USER_CONFIG));
		mCityBean = cityBean;

		//初始化城市为北京
		if(mCityBean.getCity_id() == null || mCityBean.getCity_id().equals("")){
			// A city id that is null or empty falls back to id "2" and name 北京, in the cache only.
			// Nothing is written, so isCurCityExist still reports false on first run.
			mCityBean.setCity_id("2");
			mCityBean.setName("北京");
		}

		LauchAdBean lauchAdBean = new LauchAdBean();
		lauchAdBean.setImg(getConfigStr("adImg", USER_CONFIG));
		lauchAdBean.setUrl(getConfigStr("adUrl", USER_CONFIG));
		lauchAdBean.setUrl_type(getConfigStr("adUrlType", USER_CONFIG));
		mLchAdBean = lauchAdBean;
	}

	/**
	 * Creates the instance on the first call and keeps that first context. Later calls ignore
	 * their argument and return the same object.
	 */
	public static SpUtil getInstance(Context context) {
		if(instance == null) {
			instance = new SpUtil(context);
		}
		return instance;
	}

	private static SpUtil instance;

	/**
	 * Reads appConfig with "" as the default, whereas the two-argument form returns null for a
	 * missing key.
	 */
	public String getConfigStr(String key) {
		sp = context.getSharedPreferences(CONFIG_STR, Context.MODE_PRIVATE);
		return sp.getString(key, "");
	}

	public void saveConfigStr(String key, String value) {
		sp = context.getSharedPreferences(CONFIG_STR, Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.putString(key, value);
		ed.commit();
	}

	public void saveConfigBl(String key, boolean value) {
		sp = context.getSharedPreferences(CONFIG_STR, Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.putBoolean(key, value);
		ed.commit();
	}

	public boolean getConfigBl(String key) {
		sp = context.getSharedPreferences(CONFIG_STR, Context.MODE_PRIVATE);
		return sp.getBoolean(key, false);
	}

	public void saveConfigStr(String key, String value, String configName) {
		sp = context.getSharedPreferences(configName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public String getConfigStr(String key, String configName) {
		sp = context.getSharedPreferences(configName, Context.MODE_PRIVATE);
		return sp.getString(key, null);
	}

	// 保存SP
	private SharedPreferences sp;

	private Context context;
	private static final String CONFIG_STR = "appConfig";
	private UserBean mUserBean;
	private LauchAdBean mLchAdBean;
	private CityBean mCityBean;

	public static final String USER_CONFIG = "userConfig";

	/**
	 * 保存登录账号
	 * @param account
	 */
	public void saveAccount(String account) {
		saveConfigStr("account", account, USER_CONFIG);
	}

	/**
	 * 获取登录账号
	 * @return
	 */
	public String getAccount() {
		return getConfigStr("account", USER_CONFIG);
	}

	/**
	 * 将用户信息存储到本地
	 * @param userBean 用户实体类对象
	 */
	public void saveUserInfoTolocal(UserBean userBean) {
		// Replaces the cached reference, so a UserBean returned earlier keeps its old values.
		// saveCityInfoTolocal instead changes its bean in place.
		mUserBean = userBean;
		saveConfigStr("role", userBean.getRole(), USER_CONFIG);
		saveConfigStr("token", userBean.getToken(), USER_CONFIG);
		saveConfigStr("userId", userBean.getUid(), USER_CONFIG);
	}

	/**
	 * 获取用户信息
	 * @return 返回一个user
	 */
	public UserBean getUserInfoFromLoal() {
		return mUserBean;
	}

	/**
	 * 返回用户是否登录
	 * @return false 未登陆
	 */
	public boolean getUserIsLogined() {
		// The user counts as logged in when the cached token is neither null nor empty; the file
		// is not read again.
		if (null == mUserBean.getToken() || mUserBean.getToken().equals("")) {
			return false;
		}
		return true;
	}

	/**
	 * 将城市信息存储到本地
	 * @param cityBean city实体类
	 */
	public void saveCityInfoTolocal(CityBean cityBean) {
		// Copies fields into the existing cached bean, so callers already holding
		// getCityInfoFromLoal's result see the change.
		mCityBean.setName(cityBean.getName());
		mCityBean.setCity_id(cityBean.getCity_id());
		saveConfigStr("cityName", cityBean.getName(), USER_CONFIG);
		saveConfigStr("cityId", cityBean.getCity_id(), USER_CONFIG);
	}

	/**
	 * 获取城市信息
	 * @return 城市信息
	 */
	public CityBean getCityInfoFromLoal() {
		return mCityBean;
	}

	/**
	 * 判断本地是否有城市信息
	 * @return true 代表存在，否则不存在
	 */
	public boolean isCurCityExist() {
		// Checks the stored file rather than the cache, so the constructor's 北京 default does not
		// count as existing.
		String cityIdStr = getConfigStr("cityId", USER_CONFIG);
		return cityIdStr == null || cityIdStr.equals("") ? false : true;
	}

	/**
	 * 将广告信息保存到本地
	 * @param adBean 广告实体类对象
	 */
	public void saveAdInfoTolocal(LauchAdBean adBean) {
		mLchAdBean.setUrl_type(adBean.getUrl_type());
		mLchAdBean.setUrl(adBean.getUrl());
		mLchAdBean.setImg(adBean.getImg());
		saveConfigStr("adImg", mLchAdBean.getImg(), USER_CONFIG);
		saveConfigStr("adUrl", mLchAdBean.getUrl(), USER_CONFIG);
		saveConfigStr("adUrlType", mLchAdBean.getUrl_type(), USER_CONFIG);
	}

	/**
	 * 获取广告信息
	 * @return 广告实体对象
	 */
	public LauchAdBean getAdInfoFromLoal() {
		return mLchAdBean;
	}

	/**
	 * 保存最近城市，已存在则不重复保存
	 * @param city 城市实体
	 */
	public void saveCityRecentTolocal(CityBean city) {
		// Example: with stored ids [1, 5], a city with id 5 returns without writing, while id 7
		// gives [1, 5, 7], saved as a JSON array.
		List<CityBean> cityRecentBeanList = getCityRecentFromLocal();
		for(CityBean cityBean : cityRecentBeanList){
			if(cityBean.getCity_id().equals(city.getCity_id())){
				return;
			}
		}
		cityRecentBeanList.add(city);
		saveConfigStr("cityRecentJsonString", (new Gson()).toJson(cityRecentBeanList), USER_CONFIG);
	}

	/**
	 * 返回最近城市列表
	 * @return 返回最近城市实体对象列表
	 */
	public List<CityBean> getCityRecentFromLocal() {
		String cityReCentString = getConfigStr("cityRecentJsonString", USER_CONFIG);
		List<CityBean> list =  GsonUtil.jsonToClassList(cityReCentString, new TypeToken<List<CityBean>>(){});
		// Before any save the key is missing, so getConfigStr returns null and Gson returns null
		// for it. An empty ArrayList is returned in that case.
		return list == null ? new ArrayList<CityBean>() : list;
	}

	/**
	 * 设置用id
	 * @param userId
	 */
	public void saveUserIdTolocal(String userId) {
		// Changes only uid in the cache and the userId key; role and token are left as they were.
		mUserBean.setUid(userId);
		saveConfigStr("userId", userId, USER_CONFIG);
	}

	/**
	 * 获取用户id
	 * @return
	 */
	public String getUserIdFromLoal() {
		return mUserBean.getUid();
	}
}
