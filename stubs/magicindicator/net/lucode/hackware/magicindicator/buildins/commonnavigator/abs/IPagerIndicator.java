// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): the mark under the selected title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** Bounds of the titles, in the navigator's coordinates, after each layout. */
    void onPositionDataProvide(List<Rect> titleBounds);
}
