/*
 * Builds a driving-route URI in the scheme of one of three map apps and opens it with an
 * ACTION_VIEW intent restricted to that app's package. Each method appends query parameters to a
 * StringBuilder and leaves out the origin when the start latitude is exactly 0. It then parses the
 * string with Uri.parse and calls startActivity on the caller's Context. If the app is absent, the
 * resulting ActivityNotFoundException propagates to the caller.
 */
package com.melmerix.weddingbusiness.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 跳转到地图APP
 */
public class OpenMapUtil {
    /**
     * Passed to Intent.setPackage, so each intent can resolve only to activities in that one
     * package.
     */
    private static final String PN_GAODE_MAP = "com.autonavi.minimap";  //包名 高德地图
    private static final String PN_BAIDU_MAP = "com.baidu.BaiduMap";   //包名 百度地图
    private static final String PN_TENCENT_MAP = "com.tencent.map";   //包名 腾讯地图

    /**
     * 打开腾讯地图
     */
    public static void openTencentMap(Context context,double startLat, double startLng, String startName,double endLat, double endLng,String endName) {
        StringBuilder builder = new StringBuilder();
        //referer 用于识别调用来源
        builder.append("qqmap://map/routeplan?");
        builder.append("type=drive");
        builder.append("&policy=0");
        builder.append("&referer=zhongshuo");
        // A startLat of 0 drops from and fromcoord, so startLng and startName go unused.
        if (0 != startLat) {
            builder.append("&from=");
            builder.append(startName);
            builder.append("&fromcoord=");
            builder.append(startLat);
            builder.append(",");
            builder.append(startLng);
        }
        builder.append("&to=");
        builder.append(Uri.encode(endName));
        builder.append("&tocoord=");
        builder.append(endLat);
        builder.append(",");
        builder.append(endLng);
        String url = builder.toString();
        Intent intent;
        intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage(PN_TENCENT_MAP);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    public static void openBaiDuNavi(Context context, double cur_Lat, double cur_Lng, String curCity, double endLat, double endLng, String endName) {
        StringBuilder builder = new StringBuilder();
        builder.append("baidumap://map/direction?");
        builder.append("mode=driving&");

        // With cur_Lat 0 the origin is omitted, and cur_Lng and curCity are ignored.
        if (cur_Lat != 0) {
            builder.append("origin=");
            builder.append("latlng:");//纬度:经度
            builder.append(cur_Lat);
            builder.append(",");//分隔符
            builder.append(cur_Lng);
            builder.append("|name:");  //出发地名称
            builder.append(curCity);
        }

        builder.append("&destination=latlng:"); //目的地坐标
        builder.append(endLat);
        builder.append(",");//分隔符
        builder.append(endLng);
        builder.append("|name:");//目的地名称
        builder.append(endName);
        String url = builder.toString();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage(PN_BAIDU_MAP);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    public static void openGaoDeNavi(Context context, double sLat, double sLon, String sName, double dLat, double dLon, String dName) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("amapuri://route/plan?");
        stringBuilder.append("sourceApplication=maxuslife");
        if (0 != sLat) {//有坐标才传出发点，否则从当前位置出发
            stringBuilder.append("&sname=");//起点名称
            stringBuilder.append(sName);
            stringBuilder.append("&slat=");//起点纬度
            stringBuilder.append(sLat);
            stringBuilder.append("&slon=");//起点经度
            stringBuilder.append(sLon);
        }
        stringBuilder.append("&dlat=");//终点纬度
        stringBuilder.append(dLat);
        stringBuilder.append("&dlon=");//终点经度
        stringBuilder.append(dLon);
        stringBuilder.append("&dname=");//终点名称
        stringBuilder.append(dName);
        stringBuilder.append("&dev=0");//dev： 起点和终点是否为GCJ02 (0:否 \\ 1:是)
        stringBuilder.append("&t=0");//导航方式
        String url = stringBuilder.toString();
        Intent mIntent = new Intent(Intent.ACTION_VIEW);
        mIntent.setPackage(PN_GAODE_MAP);
        mIntent.setData(Uri.parse(url));
        context.startActivity(mIntent);
    }
}
