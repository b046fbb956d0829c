/*
 * Shows a Tencent map centred on a fixed coordinate with a marker, and at once opens a dialog that
 * offers navigation there through one of two external map apps. initView sets up the map and the
 * dialog. Each lifecycle override calls super and then passes the matching callback on to the map
 * view.
 */
package com.melmerix.weddingbusiness.ui.activity.map

import android.os.Bundle
import com.fenvario.wx.library.base.BaseActivity
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.utils.DialogUtil
import com.melmerix.weddingbusiness.utils.OpenMapUtil
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions
import kotlinx.android.synthetic.main.activity_look_map.*

class LookMapActivity:BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_look_map


    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        QMUIStatusBarHelper.translucent(this);
        map.map.run {
            isBuildingEnable = true
            // The marker is anchored at its horizontal centre and bottom edge, so its tip sits on
            // the coordinate.
            addMarker(
                MarkerOptions(
                    LatLng(39.97729, 116.337)
                ).anchor(0.5f, 1f)
            )
            // The camera targets the same point as the marker, at zoom 19 with a 45 degree tilt
            // and bearing.
            val cameraPosition = CameraPosition(LatLng(39.97729, 116.337), 19f, 45f, 45f)
            moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
        }

        val values= arrayOf(R.string.gaode_map,R.string.baidu_map)
        // The callback compares which against the two string resource ids in values, so any other
        // value starts no navigation. The second coordinate pair passed to both helpers equals the
        // marker position.
        DialogUtil.showStringArrayDialogFinishAc(this,values, DialogUtil.StringArrayDialogCallback { dialog, which ->
            if(which==R.string.gaode_map){
                //高德
                OpenMapUtil.openGaoDeNavi(this,29.97729,117.337,"",39.97729,116.337,"")
            }else if(which==R.string.baidu_map){
                //百度
                OpenMapUtil.openBaiDuNavi(this,29.97729,117.337,"",39.97729,116.337,"")
            }
        })

    }

    override fun onResume() {
        super.onResume()
        map.onResume()
    }

    override fun onPause() {
        super.onPause()
        map.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        map.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        map.onStart()
    }

    override fun onStop() {
        super.onStop()
        map.onStop()
    }
}
