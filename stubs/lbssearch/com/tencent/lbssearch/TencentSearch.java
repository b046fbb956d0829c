// Stand-in for the Tencent place search (TencentSearch): no web service; queries answer, on the main thread, from the places a test added (none by default).
package com.tencent.lbssearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.Poi;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.map.tools.net.http.HttpResponseListener;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes no web request, unlike the SDK: both queries filter a static list of test places and post
 * onSuccess with status 0 to the main thread, and onFailure is never called.
 */
public class TencentSearch {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final List<Poi> sPlaces = new ArrayList<>();

    public TencentSearch(Context context) {
    }

    /** For tests: a place the searches can find from now on. */
    public static synchronized void addTestPlace(String id, String title, String address, double lat, double lng) {
        Poi p = new Poi();
        p.id = id;
        p.title = title;
        p.address = address;
        p.latLng = new LatLng(lat, lng);
        sPlaces.add(p);
    }

    public static synchronized void clearTestPlaces() {
        sPlaces.clear();
    }

    /** The places within the radius of the location (all when no radius is given). */
    public void geo2address(Geo2AddressParam param, HttpResponseListener listener) {
        Geo2AddressResultObject result = new Geo2AddressResultObject();
        result.result = new Geo2AddressResultObject.ReverseAddressResult();
        result.result.pois = new ArrayList<>();
        synchronized (TencentSearch.class) {
            for (Poi p : sPlaces) {
                if (param.getRadius() <= 0 || metres(param.getLocation(), p.latLng) <= param.getRadius()) result.result.pois.add(p);
            }
        }
        answer(listener, result);
    }

    /** The places whose title holds the keyword. */
    public void search(SearchParam param, HttpResponseListener listener) {
        SearchResultObject result = new SearchResultObject();
        result.data = new ArrayList<>();
        synchronized (TencentSearch.class) {
            for (Poi p : sPlaces) {
                // Matches by substring of the title only; the region and paging of the param are
                // not used.
                if (p.title == null || !p.title.contains(param.getKeyword())) continue;
                SearchResultObject.SearchResultData d = new SearchResultObject.SearchResultData();
                d.id = p.id;
                d.title = p.title;
                d.address = p.address;
                d.latLng = p.latLng;
                result.data.add(d);
            }
        }
        answer(listener, result);
    }

    private static double metres(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude), dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    @SuppressWarnings("unchecked")
    private static void answer(final HttpResponseListener listener, final BaseObject result) {
        if (listener == null) return;
        MAIN.post(new Runnable() {
            public void run() {
                listener.onSuccess(0, result);
            }
        });
    }
}
