// Stand-in for the AMap search SDK (not served): no map service is reached; the places searched are the
// ones a test registers with setPlaces (none by default). A search keeps those within the bound's radius
// (great-circle distance) whose title holds the keyword, nearest first, and answers one page (pageNum from 1)
// on the main thread with code 1000.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    private static final int CODE_SUCCESS = 1000;
    private static volatile List<PoiItem> places = new ArrayList<>();
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    /** Test hook: the places the map service knows. */
    public static void setPlaces(List<PoiItem> items) {
        places = new ArrayList<>(items);
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        List<PoiItem> found = new ArrayList<>();
        for (PoiItem item : places) {
            boolean near = bound == null || distance(bound.center, item.getLatLonPoint()) <= bound.radius;
            // A place matches only when its title contains the keyword exactly as given. This is
            // narrower than the SDK's keyword search, which does not look at titles alone.
            boolean named = query.keyword == null || query.keyword.isEmpty()
                    || (item.getTitle() != null && item.getTitle().contains(query.keyword));
            if (near && named) {
                found.add(item);
            }
        }
        if (bound != null) {
            found.sort(Comparator.comparingDouble(item -> distance(bound.center, item.getLatLonPoint())));
        }
        int from = Math.min(found.size(), (Math.max(1, query.pageNum) - 1) * query.pageSize);
        ArrayList<PoiItem> page = new ArrayList<>(found.subList(from, Math.min(found.size(), from + query.pageSize)));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onPoiSearched(new PoiResult(page), CODE_SUCCESS);
            }
        });
    }

    /** Haversine distance in metres. */
    private static double distance(LatLonPoint a, LatLonPoint b) {
        double dLat = Math.toRadians(b.getLatitude() - a.getLatitude());
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.getLatitude()))
                * Math.cos(Math.toRadians(b.getLatitude())) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    public static class Query {
        private final String keyword;
        private int pageSize = 20;
        private int pageNum = 1;

        /**
         * The category is ignored in this stub, whereas the SDK limits results to it.
         */
        public Query(String keyword, String category) {
            this.keyword = keyword;
        }

        public void setPageSize(int size) {
            pageSize = Math.max(1, size);
        }

        public void setPageNum(int num) {
            pageNum = num;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radius = radiusInMeters;
        }
    }
}
