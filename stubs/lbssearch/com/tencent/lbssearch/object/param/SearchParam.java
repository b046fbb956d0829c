// Stand-in for the Tencent place search's SearchParam (keyword search in a region).
package com.tencent.lbssearch.object.param;

/**
 * Apart from the keyword, the region, auto-extend and paging are kept but not read by the stub
 * search.
 */
public class SearchParam {
    private final String mKeyword;
    private final Region mRegion;
    private int mPageIndex = 1, mPageSize = 10;

    public SearchParam(String keyword, Region region) {
        mKeyword = keyword;
        mRegion = region;
    }

    public String getKeyword() {
        return mKeyword;
    }

    public SearchParam pageIndex(int pageIndex) {
        mPageIndex = pageIndex;
        return this;
    }

    public SearchParam pageSize(int pageSize) {
        mPageSize = pageSize;
        return this;
    }

    public static class Region {
        private final String mCity;
        private boolean mAutoExtend = true;

        public Region(String city) {
            mCity = city;
        }

        public Region autoExtend(boolean autoExtend) {
            mAutoExtend = autoExtend;
            return this;
        }
    }
}
