/*
 * Lets the user pick a place on a map and hand it back to the caller. Successful location updates
 * centre the map and start a reverse-geocoding web request, whose success loads nearby points of
 * interest into the main list; typing in the search box shows a second list filled by a keyword
 * search in the current city. Tapping a row in either list moves the map and sets mSelectPoiBean,
 * which the send button passes to the static mCallBack before closing. Fields mLat, mLng and
 * mCityName are shared by the listener, the web request and the searches; pause, resume, stop,
 * restart and destroy are forwarded to the MapView.
 */
package com.tencent.qcloud.tim.uikit;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenvario.wx.library.base.BaseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.Poi;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.tools.net.http.HttpResponseListener;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.model.TxLocationPoiBean;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.Nullable;

/**
 * 地图页面
 * 获取poi数据等
 */
public class LocationActivity extends BaseActivity implements View.OnClickListener {

    private EditText mEditText;
    private RecyclerView mRefreshViewSearch;
    private RecyclerView mRefreshView;
    private View mSearchResultGroup;
    private MapView mMapView;
    private LocationAdapter mAdapterSearch;
    private LocationAdapter mAdapter;
    /**
     * Both stay 0 until the first successful fix; showMyLocation reads a zero as no fix yet.
     */
    private double mLng, mLat;
    /**
     * Set from the location fix, then replaced by the city in the web response; searchPoi uses it
     * as the search region, so searches before a fix use an empty name.
     */
    private String mCityName = "";
    private TencentMap mTencentMap;
    /**
     * Static and read only in sendLocationInfo; when it is null the selection is dropped on send.
     * onDestroy sets it back to null.
     */
    public static IUIKitCallBack mCallBack;
    private TencentLocationListener mLocationListener = new TencentLocationListener() {
        @Override
        public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
            // Only ERROR_OK is used. Other codes keep the previous position and city.
            if (i == TencentLocation.ERROR_OK) {
                // Every successful update, not just the first, recentres the map at zoom 16 and
                // issues a new web request.
                mLng = tencentLocation.getLongitude();
                mLat = tencentLocation.getLatitude();
                mCityName = tencentLocation.getCity();
                mTencentMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mLat, mLng), 16));
                getAddressInfoByTxLocaitonSdk(mLng, mLat, 1, 1, "");
            }
        }

        @Override
        public void onStatusUpdate(String s, int i, String s1) {
        }
    };
    /**
     * Set only by tapping a row; location fixes never set it, so sending is refused until the user
     * picks one.
     */
    private TxLocationPoiBean mSelectPoiBean = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_location;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        TextView txTitle = findViewById(R.id.tv_title);
        txTitle.setText("位置");
        findViewById(R.id.btn_my_location).setOnClickListener(this);
        findViewById(R.id.btn_send).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        mRefreshView = findViewById(R.id.refreshView);
        mSearchResultGroup = findViewById(R.id.search_result_group);
        mEditText = findViewById(R.id.search_input);
        mRefreshView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new LocationAdapter();
        mRefreshView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Marks the tapped row as checked, then takes the bean at that position from the
                // adapter's current data.
                mAdapter.updatePos(position);
                TxLocationPoiBean item = mAdapter.getData().get(position);
                mTencentMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(item.getLocation().getLat(), item.getLocation().getLng()), 16));
                mSelectPoiBean = item;
            }
        });

        mRefreshViewSearch = findViewById(R.id.refreshView_search);
        mRefreshViewSearch.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapterSearch = new LocationAdapter();
        mRefreshViewSearch.setAdapter(mAdapterSearch);
        mAdapterSearch.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mAdapterSearch.updatePos(position);
                // Hides the search panel so the nearby list shows again, then reloads that list
                // around the chosen place.
                if (mSearchResultGroup != null && mSearchResultGroup.getVisibility() == View.VISIBLE) {
                    mSearchResultGroup.setVisibility(View.GONE);
                }
                TxLocationPoiBean item = mAdapterSearch.getData().get(position);
                mTencentMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(item.getLocation().getLat(), item.getLocation().getLng()), 16));
                mSelectPoiBean = item;
                getPoiData(item.getLocation().getLat(), item.getLocation().getLng());
            }
        });

        mMapView = findViewById(R.id.map);
        mTencentMap = mMapView.getMap();
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every edit that leaves text starts a new search; stale replies are dropped in
                // searchPoi by comparing against the box content.
                if (!TextUtils.isEmpty(charSequence.toString())) {
                    mSearchResultGroup.setVisibility(View.VISIBLE);
                    searchPoi(charSequence.toString());
                } else {
                    mSearchResultGroup.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The same listener instance is passed to stopLocation in onDestroy, so this field must
        // not be replaced.
        LocationUtil.getInstance(this).startLocation(mLocationListener);
    }

    private void showMyLocation() {
        // Does nothing when either coordinate is exactly 0, which is the state before any fix.
        if (mLat != 0 && mLng != 0) {
            mTencentMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mLat, mLng), 16));
            getPoiData(mLat, mLng);
        }
    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Each lifecycle override forwards to the MapView first, guarded by the same null check.
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        LocationUtil.getInstance(this).stopLocation(mLocationListener);
        super.onDestroy();
        // Cleared after destruction so the static field stops holding the caller's callback.
        mCallBack = null;
    }

    @Override
    protected void onPause() {
        if (mMapView != null) {
            mMapView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (mMapView != null) {
            mMapView.onResume();
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        if (mMapView != null) {
            mMapView.onStop();
        }
        super.onStop();
    }

    @Override
    protected void onRestart() {
        if (mMapView != null) {
            mMapView.onRestart();
        }
        super.onRestart();
    }

    private void sendLocationInfo() {
        // Without a selection a toast asks for one and the screen stays open; with one, the screen
        // closes even when mCallBack is null.
        if (mSelectPoiBean != null) {
            if (mCallBack != null) {
                mCallBack.onSuccess(mSelectPoiBean);
            }
            LocationActivity.this.finish();
        } else {
            ToastUtil.toastShortMessage("请选择位置");
        }
    }

    /**
     * 请求腾讯地图sdk,获取地址信息
     *
     * @param longitude   经度
     * @param latitude    纬度
     * @param get_poi     是否返回poi列表：0.不返回；1.返回。
     * @param poi_options 未使用
     * @param tag         标签
     */
    private void getAddressInfoByTxLocaitonSdk(double longitude, double latitude, int get_poi, int poi_options, String tag) {
        // The location parameter is latitude then longitude: longitude 116.4 and latitude 39.9 are
        // sent as "39.9,116.4".
        OkGo.<String>get("https://apis.map.qq.com/ws/geocoder/v1/")
                .params("location", latitude + "," + longitude)
                .params("get_poi", get_poi)
                .params("key", "YOUR_TENCENT_MAP_KEY")
                .tag(tag)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Loads the nearby list from the current fields before the status is
                        // checked, so it runs for any successful HTTP reply.
                        getPoiData(mLat, mLng);
                        JSONObject data = JSON.parseObject(response.body());
                        int status = data.getIntValue("status");
                        // Only status 0 updates mCityName, taking it from result.ad_info.city;
                        // other statuses leave the city from the fix in place.
                        if (status == 0) {
                            JSONObject resutlFull = JSON.parseObject(data.getString("result"));
                            String resp = resutlFull.getString("ad_info");
                            JSONObject result = JSON.parseObject(resp);
                            mCityName = result.getString("city");
                        }
                    }

                    // An HTTP error only runs the default handling, so the nearby list is not
                    // loaded.
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * Dispatches clicks from the send, my-location and back buttons registered in initView.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_send) {
            sendLocationInfo();
        } else if (id == R.id.btn_my_location) {
            showMyLocation();
        } else if (id == R.id.back) {
            finish();
        }
    }

    /**
     * 请求腾讯地图sdk,逆地址解析
     */
    protected void getPoiData(double lat, double lng) {
        LatLng latLng = new LatLng(lat, lng);
        TencentSearch tencentSearch = new TencentSearch(this);
        Geo2AddressParam param = new Geo2AddressParam(latLng).getPoi(true);
        // Asks for POIs within radius 1000, first page of 20; policy value 5 is passed through as
        // is.
        param.setPoiOptions(new Geo2AddressParam.PoiOptions().setRadius(1000).setPageIndex(1).setPageSize(20).setPolicy(5));
        tencentSearch.geo2address(param, new HttpResponseListener<BaseObject>() {
            @Override
            public void onSuccess(int i, BaseObject object) {
                if (null == object) {
                    return;
                }
                Geo2AddressResultObject result = (Geo2AddressResultObject) object;
                List<TxLocationPoiBean> txLocationPoiList = new ArrayList<>();
                txLocationPoiList.clear();
                // Each Poi is copied into a TxLocationPoiBean, and the list replaces the main
                // adapter's data instead of adding to it.
                for (Poi poi : result.result.pois) {
                    TxLocationPoiBean dataPoiBean = new TxLocationPoiBean();
                    dataPoiBean.setAddress(poi.address);
                    dataPoiBean.setTitle(poi.title);
                    dataPoiBean.setId(poi.id);
                    TxLocationPoiBean.Location location = new TxLocationPoiBean.Location();
                    location.setLat(poi.latLng.latitude);
                    location.setLng(poi.latLng.longitude);
                    dataPoiBean.setLocation(location);
                    txLocationPoiList.add(dataPoiBean);
                }
                mAdapter.setNewData(txLocationPoiList);
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                // Failures are only logged; the main list keeps its previous contents.
                Log.e("test", "error code:" + i + ", msg:" + s);
            }
        });
    }

    /**
     * 请求腾讯地图sdk，关键字搜索poi
     */
    protected void searchPoi(String searchStr) {
        TencentSearch tencentSearch = new TencentSearch(this);
        // The region is mCityName, which stays empty until a fix or a geocoder reply sets it.
        SearchParam.Region cityChinaSearch = new SearchParam.Region(mCityName).autoExtend(false);
        SearchParam searchParam = new SearchParam(searchStr, cityChinaSearch);
        searchParam.pageIndex(1).pageSize(20);
        tencentSearch.search(searchParam, new HttpResponseListener<BaseObject>() {
            @Override
            public void onSuccess(int i, BaseObject object) {
                if (null == object) {
                    return;
                }
                // Drops replies for text the box no longer holds: if "ca" is answered after the
                // user typed "caf", that reply is ignored.
                if (!searchStr.equals(mEditText.getText().toString())) {
                    return;
                }
                SearchResultObject result = ((SearchResultObject) object);
                // An empty result returns early, leaving the previous search list in place.
                if (result == null || result.data == null || result.data.size() == 0) {
                    return;
                }

                // Centres the map on the first result at zoom 16.
                mTencentMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(result.data.get(0).latLng, 16, 0, 0)));
                List<TxLocationPoiBean> txLocationPoiList = new ArrayList<>();
                txLocationPoiList.clear();
                for (SearchResultObject.SearchResultData data : result.data) {
                    TxLocationPoiBean dataPoiBean = new TxLocationPoiBean();
                    dataPoiBean.setTitle(data.title);
                    dataPoiBean.setAddress(data.address);
                    dataPoiBean.setId(data.id);
                    TxLocationPoiBean.Location location = new TxLocationPoiBean.Location();
                    location.setLng(data.latLng.longitude);
                    location.setLat(data.latLng.latitude);
                    dataPoiBean.setLocation(location);
                    txLocationPoiList.add(dataPoiBean);
                }
                mAdapterSearch.setNewData(txLocationPoiList);
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                // The SDK's error message is shown to the user in a long toast.
                Toast.makeText(getApplicationContext(), s, Toast.LENGTH_LONG).show();
            }
        });
    }
}
