/*
 * Shows one cinema on a Baidu MapView and sends the user to an installed map app for a driving
 * route. start() puts the cinema in the intent, initViews reads it back, and initDatas fills in
 * the name and address and centres a marker on the Baidu position. The navigation button checks
 * the three map apps' packages and opens BottomMapDialog with only the installed ones. The chosen
 * callback builds that app's route URI and sends it to the package. The MapView is told of the
 * activity's resume, pause and destroy.
 */
package com.torlatro.fffccc.film.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.torlatro.fffccc.R;
import com.torlatro.fffccc.common.base.BaseActivity;
import com.torlatro.fffccc.film.bean.CinemaInfoBean;
import com.torlatro.fffccc.film.dialog.BottomMapDialog;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.MToastUtils;

/**
 * 影院地图: the cinema's position on the map with its name and address, and a route to it in an
 * installed map app (BottomMapDialog).
 */
public class MapViewActivity extends BaseActivity implements BottomMapDialog.MapChoiceListener {
    private static final String EXTRA_CINEMA_INFO = "key_cinema_info";
    /**
     * Package names, used both for the install check and as the target of each route intent.
     */
    private static final String PACKAGE_BAIDU = "com.baidu.BaiduMap";
    private static final String PACKAGE_TENCENT = "com.tencent.map";
    private static final String PACKAGE_GAODE = "com.autonavi.minimap";

    @BindView(R.id.act_map_view)
    MapView mMapView;

    private Unbinder unbinder;
    private CinemaInfoBean cinemaInfo;

    public static void start(Context context, CinemaInfoBean cinemaInfo, String refer) {
        Intent intent = new Intent(context, MapViewActivity.class);
        // The cast needs CinemaInfoBean to be Parcelable; initViews reads it back with
        // getParcelableExtra.
        intent.putExtra(EXTRA_CINEMA_INFO, (Parcelable) cinemaInfo);
        addReferToIntent(context, refer, intent);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_map_view;
    }

    @Override
    protected void initViews() {
        unbinder = ButterKnife.bind(this);
        // Null when the intent lacks the extra; initDatas then leaves the texts unset and the map
        // empty.
        cinemaInfo = getIntent().getParcelableExtra(EXTRA_CINEMA_INFO);
        pageId = "cinemaMap";
        findViewById(R.id.act_map_view_navigation_tv).setOnClickListener(v -> showMapDialog());
    }

    @Override
    protected void initDatas() {
        if (cinemaInfo == null) {
            return;
        }
        setTitle(cinemaInfo.getCinameName());
        ((TextView) findViewById(R.id.act_map_view_name_tv)).setText(cinemaInfo.getCinameName());
        ((TextView) findViewById(R.id.act_map_view_address_tv)).setText(cinemaInfo.getAddress());

        // The map draws Baidu coordinates; a cinema without them is centred on its first position.
        CinemaInfoBean.Position position = getPosition(CinemaInfoBean.MAP_TYPE_BAIDU);
        if (position == null) {
            return;
        }
        LatLng latLng = new LatLng(position.getLat(), position.getLon());
        BaiduMap map = mMapView.getMap();
        // Zoom 17 centres closely on the marker.
        map.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(latLng, 17f));
        map.addOverlay(new MarkerOptions()
                .position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_map_cinema_location)));
    }

    /**
     * The position of the given map type, else the first one, or null when there is none.
     */
    private CinemaInfoBean.Position getPosition(int mapType) {
        // Covers a missing cinema and a null or empty list alike.
        if (cinemaInfo == null || CollectionUtils.isEmpty(cinemaInfo.getPositions())) {
            return null;
        }
        for (CinemaInfoBean.Position position : cinemaInfo.getPositions()) {
            if (position != null && position.getType() == mapType) {
                return position;
            }
        }
        // Falls back to the first entry: for positions [Tencent, Baidu] a Baidu lookup returns the
        // second, and for [Tencent] alone it returns that one.
        return cinemaInfo.getPositions().get(0);
    }

    private void showMapDialog() {
        // Returns when the cinema has no positions, so the map callbacks below run only when the
        // list has at least one entry.
        if (getPosition(CinemaInfoBean.MAP_TYPE_BAIDU) == null) {
            return;
        }
        boolean baidu = isInstalled(PACKAGE_BAIDU);
        boolean tencent = isInstalled(PACKAGE_TENCENT);
        boolean gaode = isInstalled(PACKAGE_GAODE);
        // With none of the three installed, a toast is shown instead of an empty dialog.
        if (!baidu && !tencent && !gaode) {
            MToastUtils.showShortToast(R.string.map_no_app_installed);
            return;
        }
        BottomMapDialog dialog = new BottomMapDialog();
        dialog.setListener(this);
        dialog.setBaiduVisible(baidu);
        dialog.setTencentVisible(tencent);
        dialog.setGaodeVisible(gaode);
        dialog.show(getSupportFragmentManager(), "BottomMapDialog");
    }

    private boolean isInstalled(String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which gives the false case.
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onBaiduClick() {
        CinemaInfoBean.Position position = getPosition(CinemaInfoBean.MAP_TYPE_BAIDU);
        // Baidu gets its own coordinates, marked by coord_type=bd09ll; the cinema name goes into
        // the URI as it is.
        openMapApp(PACKAGE_BAIDU, "baidumap://map/direction?destination=latlng:" + position.getLat() + "," + position.getLon()
                + "|name:" + cinemaInfo.getCinameName() + "&coord_type=bd09ll&mode=driving");
    }

    @Override
    public void onTencentClick() {
        // Tencent and Gaode take the Tencent (GCJ-02) coordinates.
        CinemaInfoBean.Position position = getPosition(CinemaInfoBean.MAP_TYPE_TENCENT);
        openMapApp(PACKAGE_TENCENT, "qqmap://map/routeplan?type=drive&to=" + cinemaInfo.getCinameName()
                + "&tocoord=" + position.getLat() + "," + position.getLon());
    }

    @Override
    public void onGaodeClick() {
        // Uses the same Tencent position as onTencentClick, with the app's name passed as the
        // source.
        CinemaInfoBean.Position position = getPosition(CinemaInfoBean.MAP_TYPE_TENCENT);
        openMapApp(PACKAGE_GAODE, "androidamap://route?sourceApplication=" + getString(R.string.app_name)
                + "&dlat=" + position.getLat() + "&dlon=" + position.getLon() + "&dname=" + cinemaInfo.getCinameName()
                + "&dev=0&t=0");
    }

    private void openMapApp(String packageName, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // Setting the package limits the intent to that app; if it cannot handle the URI,
        // startActivity throws and a toast is shown.
        intent.setPackage(packageName);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            MToastUtils.showShortToast(R.string.map_no_app_installed);
        }
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    protected void onNetReload(View v) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView is passed the activity's resume and pause, because it does not follow the
        // lifecycle by itself.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The MapView is destroyed before super.onDestroy, and the views are unbound after it.
        mMapView.onDestroy();
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
