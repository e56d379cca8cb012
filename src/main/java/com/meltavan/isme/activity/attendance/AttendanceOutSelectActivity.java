/*
 * Shows a map around the device's position, marks a previously chosen place, and lists nearby
 * points of interest so the user can pick one. A one-shot, high-accuracy fix from the location
 * client is passed to the map through locationSource. The map's location-change callback stores
 * the coordinates and starts a paged search within a radius of 100 around them. Results replace or
 * extend the adapter's list depending on pageNum, and the load-more gesture asks for the next
 * page. Tapping a row posts the chosen PoiItem on the event bus and closes the screen.
 */
package com.meltavan.isme.activity.attendance;

import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.smartrefreshlayout.StateView;
import com.meltavan.hbhx.basics.util.rvadapter.MultiItemTypeAdapter;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventCode;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.AttendanceOutSelectAdapter;
import com.meltavan.isme.base.BaseActivity;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/itsme/AttendanceOutSelectActivity")
public class AttendanceOutSelectActivity extends BaseActivity {

    /**
     * Set from the "poiItem" intent extra by the injection in initRegister. showSelectedMarker
     * reads its coordinates directly, so it must be non-null by the time onCreate finishes.
     */
    @Autowired
    public PoiItem selectedPoi;

    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @BindView(R.id.mv_map)
    public MapView mvMap;
    @BindView(R.id.rv_content)
    public RecyclerView rvContent;
    @BindView(R.id.srl_content)
    public SmartRefreshLayout srlContent;
    @BindView(R.id.state_view)
    public StateView stateView;

    private Context hostContext = this;
    private AttendanceOutSelectAdapter adapter;
    /**
     * One-based page of the current POI search. Each location change resets it to 1, load-more
     * raises it, and a failed later page lowers it again.
     */
    private int pageNum = 1;
    /**
     * Centre of the POI search; both stay 0 until the first location change arrives.
     */
    public double latitude, longitude;

    private AMap aMap;
    private MyLocationStyle locationStyle;
    /**
     * Sink the map supplies for fixes. It is set in activate and cleared in deactivate, so a fix
     * that arrives after deactivation is not forwarded.
     */
    private LocationSource.OnLocationChangedListener locationChangedListener;
    private AMapLocationClientOption locationOption;
    private AMapLocationClient locationClient;

    /**
     * Location provider handed to the map in onCreate; the map calls activate and deactivate to
     * start and stop the supply of fixes.
     */
    public LocationSource locationSource = new LocationSource() {
        @Override
        public void activate(OnLocationChangedListener onLocationChangedListener) {
            locationChangedListener = onLocationChangedListener;
            // The client is built only once. A second activate while it exists only replaces the
            // sink that fixes are sent to.
            if (locationClient == null) {
                locationClient = new AMapLocationClient(hostContext);
                locationOption = new AMapLocationClientOption();
                locationClient.setLocationListener(new AMapLocationListener() {
                    @Override
                    public void onLocationChanged(AMapLocation aMapLocation) {
                        // Every callback, success or failure, ends the loading indicator shown in
                        // initListener or by retry.
                        hideLoading();
                        // A null fix or a cleared sink falls back to refreshStateView, and the map
                        // is not updated.
                        if (locationChangedListener == null || aMapLocation == null) {
                            refreshStateView();
                            return;
                        }
                        // Error code 0 marks success. Forwarding the fix lets the map move its
                        // location dot and then call onMyLocationChange, which starts the search.
                        if (aMapLocation.getErrorCode() == 0) {
                            locationChangedListener.onLocationChanged(aMapLocation);
                        } else {
                            refreshStateView();
                        }
                    }
                });
                locationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
                locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                locationClient.setLocationOption(locationOption);
                // Only a single fix is requested, so no further updates arrive unless retry
                // restarts the client.
                locationOption.setOnceLocation(true);
                locationClient.startLocation();
            }
        }

        @Override
        public void deactivate() {
            // Stops and destroys the client and drops the reference, so a later activate builds a
            // fresh one.
            locationChangedListener = null;
            if (locationClient != null) {
                locationClient.stopLocation();
                locationClient.onDestroy();
            }
            locationClient = null;
        }
    };

    @Override
    public void initData() {
        // Retry restarts the existing client for another single fix. If no client exists, only the
        // loading indicator appears.
        stateView.setOnBtnClickListener(new StateView.OnBtnClickListener() {
            @Override
            public void onRetryClick() {
                showLoading();
                if (locationClient != null) {
                    locationClient.stopLocation();
                    locationClient.startLocation();
                }
            }
        });
        srlContent.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Asks for the next page around the same coordinates; searchPois steps pageNum
                // back if that page fails.
                pageNum++;
                searchPois();
            }
        });
        LinearLayoutManager llm = new LinearLayoutManager(hostContext);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rvContent.setLayoutManager(llm);
        // Starts with an empty list, which the first successful search fills.
        adapter = new AttendanceOutSelectAdapter(hostContext, new ArrayList<PoiItem>(), selectedPoi);
        rvContent.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position indexes the adapter's current list, which holds every loaded page
                // in order.
                PoiItem poiItem = adapter.getData().get(position);
                // The chosen place is delivered through the event bus before the screen closes.
                EventBusManager.post(new EventMessage<>(EventCode.EVENT_ATTENDANCE_OUT_SELECT_SUCCESS, poiItem));
                finish();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_attendance_out_select;
    }

    @Override
    public void initRegister() {
        // Runs the ARouter injection that sets selectedPoi from the intent.
        ARouter.getInstance().inject(this);
    }

    @Override
    public void initListener() {
        tvTitle.setText("地点选择");
        // Pull-to-refresh is off and load-more is never triggered automatically; searchPois turns
        // load-more on or off after each page.
        srlContent.setEnableRefresh(false);
        srlContent.setEnableAutoLoadmore(false);
        // Loading stays visible until the first location callback hides it.
        showLoading();
    }

    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The MapView needs its lifecycle calls, starting here with the state saved in
        // onSaveInstanceState. mvMap is used right after super.onCreate, so the view binding must
        // already be in place.
        mvMap.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mvMap.getMap();
        }
        aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
        aMap.setLocationSource(locationSource);
        aMap.setMyLocationEnabled(true);
        aMap.setMyLocationType(1);

        locationStyle = new MyLocationStyle();
        locationStyle.strokeColor(Color.TRANSPARENT);
        locationStyle.radiusFillColor(Color.TRANSPARENT);
        locationStyle.interval(2000);
        locationStyle.myLocationType(1);
        locationStyle.showMyLocation(true);
        UiSettings settings = aMap.getUiSettings();
        settings.setMyLocationButtonEnabled(true);
        aMap.setMyLocationEnabled(true);
        aMap.setMyLocationStyle(locationStyle);
        // Each reported position resets paging to page 1 and starts a new nearby search around it.
        aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                pageNum = 1;
                searchPois();
            }
        });

        showSelectedMarker();
    }

    /**
     * Clears the map, then marks selectedPoi with its title and snippet and opens its info window
     * at once, so only this marker is drawn.
     */
    private void showSelectedMarker() {
        aMap.clear(true);
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(new LatLng(selectedPoi.getLatLonPoint().getLatitude(), selectedPoi.getLatLonPoint().getLongitude()));
        markerOptions.title(selectedPoi.getTitle()).snippet(selectedPoi.getSnippet());
        markerOptions.draggable(false);
        markerOptions.setFlat(true);
        Marker marker = aMap.addMarker(markerOptions);
        marker.showInfoWindow();
    }

    private void searchPois() {
        // The keyword and type are empty, so only the circle of radius 100 around latitude and
        // longitude, set below, limits the results.
        PoiSearch.Query query = new PoiSearch.Query("", "");
        // A page size of 10 is also the threshold below which load-more is turned off.
        query.setPageSize(10);
        query.setPageNum(pageNum);
        PoiSearch poiSearch = new PoiSearch(this, query);
        PoiSearch.SearchBound searchBound = new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude), 100);
        poiSearch.setBound(searchBound);
        // The search is asynchronous, so results arrive in onPoiSearched after this method
        // returns.
        poiSearch.searchPOIAsyn();
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int resultCode) {
                // Only a non-null result with code 1000 counts as success.
                if (poiResult != null && resultCode == 1000) {
                    srlContent.setEnableLoadmore(true);
                    List<PoiItem> poiItems = poiResult.getPois();
                    // Page 1 replaces the list, so a new location discards earlier results; later
                    // pages are appended.
                    if (pageNum == 1) {
                        adapter.setData(poiItems);
                    } else {
                        adapter.addData(poiItems);
                    }
                    // A short page ends paging. For example, 7 results on page 2 turn load-more
                    // off, while 10 results keep it on for page 3.
                    srlContent.setEnableLoadmore(poiItems.size() >= 10);
                } else if (pageNum > 1) {
                    pageNum--;
                }
                // Closes the load-more spinner whether the search worked or not.
                srlContent.finishLoadmore(0, true);
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int resultCode) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        mvMap.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mvMap.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map keep its state for the mvMap.onCreate call when the activity is re-created.
        mvMap.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the map view and, if one still exists, the location client.
        mvMap.onDestroy();
        if (locationClient != null) {
            locationClient.onDestroy();
        }
    }

}
