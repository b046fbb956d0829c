/*
 * Shows the activity_reward_person layout through BaseActivity and adds no behaviour.
 */
package com.melmerix.im.activity

import com.fenvario.wx.library.base.BaseActivity
import com.melmerix.im.R

class RewardPersonActivity :BaseActivity(){
    override fun getLayoutId(): Int {
        return R.layout.activity_reward_person
    }
}
