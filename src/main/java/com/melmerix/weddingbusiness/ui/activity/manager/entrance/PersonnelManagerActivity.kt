/*
 * Shows a manager's personnel grouped by role: a vertical tab list on one side and a ViewPager2
 * with one PersonnelListFragment per role. getPersonnel fetches the roles for the stored
 * facilitatorId, fills the parallel fragment and title lists, then wires the tab and pager
 * adapters so tab i and page i always match. getAllRole separately loads every role into
 * identityBeanList, which the add button hands to AddPersonnelActivity. Both requests read the
 * token saved under "identity" and run independently, so either may finish first.
 */
package com.melmerix.weddingbusiness.ui.activity.manager.entrance

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.fenvario.wx.library.base.BaseActivity
import com.fenvario.wx.library.utils.SpUtils
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.api.ApiService
import com.melmerix.weddingbusiness.model.RoleBean
import com.melmerix.weddingbusiness.ui.fragment.manager.person.PersonnelListFragment

import java.util.ArrayList

import q.rorbin.verticaltablayout.VerticalTabLayout
import q.rorbin.verticaltablayout.adapter.TabAdapter
import q.rorbin.verticaltablayout.widget.ITabView
import q.rorbin.verticaltablayout.widget.TabView

class PersonnelManagerActivity : BaseActivity(), VerticalTabLayout.OnTabSelectedListener
{
    // Parallel lists, filled once per role in the same loop: index i of mFragments and mTitles
    // describe the same role.
    val mFragments: ArrayList<Fragment> = ArrayList()
    val mTitles: ArrayList<String> = ArrayList()
    // Set to an empty list in initView before any request starts, so the add button always sees a
    // non-null list.
    private var identityBeanList: ArrayList<RoleBean.DataBean>?=null
    public override fun getLayoutId(): Int
    {
        return R.layout.activity_personnel_manager
    }

    override fun initView(savedInstanceState: Bundle?)
    {
        super.initView(savedInstanceState)
        identityBeanList=ArrayList()
        findViewById<ImageView>(R.id.back).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }

        })
        getPersonnel()
        findViewById<TextView>(R.id.add_personnel).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?)
            {
                // Until getAllRole succeeds, or when it returns no roles, the list is empty and a
                // toast is shown instead of opening the add screen.
                if(identityBeanList!=null && identityBeanList!!.size==0)
                {
                    Toast.makeText(this@PersonnelManagerActivity,"暂时没有身份",Toast.LENGTH_SHORT).show()
                }
                else
                {
                    var intent=Intent(this@PersonnelManagerActivity,AddPersonnelActivity::class.java)
                    // The current role list is passed along under the key "identityBeanList".
                    intent.putExtra("identityBeanList",identityBeanList)
                    startActivity(intent)
                }
            }

        })
        getAllRole()
    }

    // Replaces the list's contents only on a reply with code 200, so a failed or non-200 reply
    // leaves earlier contents in place.
    private fun getAllRole() {
        ApiService.request(this, { apiService: ApiService ->
            val token = SpUtils.getString(this@PersonnelManagerActivity, "identity", "")
            apiService.getAllRoleList(token)
        }, { isSuccess: Boolean, result: RoleBean? ->
            if(isSuccess && result != null)
            {
                if (result.message?.code == 200)
                {
                    var data = result.data
                    identityBeanList?.clear()
                    identityBeanList?.addAll(data)
                }
            }
        })
    }

    // The role tabs and pages are built only inside the success branch; on failure the pager and
    // tab layout get no adapter.
    private fun getPersonnel()
    {
        ApiService.request(this, { apiService: ApiService ->
            val token = SpUtils.getString(this@PersonnelManagerActivity, "identity", "")
            val facilitatorId = SpUtils.getString(this@PersonnelManagerActivity, "facilitatorId", "")
            apiService.getRoleList(token,facilitatorId)
        }, { isSuccess: Boolean, result: RoleBean? ->
            if (isSuccess && result != null)
            {
                if (result.message?.code == 200)
                {
                    var data = result.data
                    val size = data!!.size
                    // With three roles, three fragments and three titles are added, giving tabs 0
                    // to 2 paired with pages 0 to 2.
                    for (i in 0 until size) {
                        var bean=PersonnelListFragment()
                        bean.setIdentityBean(data.get(i))
                        mFragments.add(bean)
                        mTitles.add(result.data[i].name)
                    }
                    val adapter: FragmentStateAdapter =object : FragmentStateAdapter(this@PersonnelManagerActivity)
                    {
                        override fun getItemCount(): Int {
                            return mFragments.size
                        }

                        // Returns the fragment already built for that role rather than creating a
                        // new one.
                        override fun createFragment(position: Int): Fragment {
                            return mFragments[position]
                        }
                    }
                    findViewById<ViewPager2>(R.id.vp).setAdapter(adapter)
                    // Swiping the pager highlights the matching tab; onTabSelected does the
                    // reverse, keeping both views in step.
                    findViewById<ViewPager2>(R.id.vp).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                        public override fun onPageSelected(position: Int) {
                            findViewById<VerticalTabLayout>(R.id.tab_layout).setTabSelected(position)
                        }
                    })
                    // The activity itself receives tab clicks through onTabSelected.
                    findViewById<VerticalTabLayout>(R.id.tab_layout).addOnTabSelectedListener(this@PersonnelManagerActivity)
                    findViewById<VerticalTabLayout>(R.id.tab_layout).setTabAdapter(object : TabAdapter {
                        override fun getTitle(position: Int): ITabView.TabTitle {
                            // Selected and unselected text use the same color, so the selected tab
                            // is not marked by text color.
                            return ITabView.TabTitle.Builder()
                                    .setContent(mTitles[position])
                                    .setTextColor(ContextCompat.getColor(this@PersonnelManagerActivity, R.color.textColor1),
                                            ContextCompat.getColor(this@PersonnelManagerActivity, R.color.textColor1))
                                    .setTextSize(12).build()
                        }

                        override fun getCount(): Int {
                            return mTitles.size
                        }

                        override fun getBadge(position: Int): ITabView.TabBadge? {
                            return null
                        }

                        override fun getIcon(position: Int): ITabView.TabIcon? {
                            return null
                        }

                        // Returns a color resource id, not a resolved color value.
                        override fun getBackground(position: Int): Int {
                            return R.color.white
                        }
                    })
                    // Asks the pager adapter to re-read mFragments after setup.
                    adapter.notifyDataSetChanged()
                }
            }
        })
    }
    // Index i is a tab position, which equals the page index because both adapters read lists of
    // the same size and order.
    override fun onTabSelected(tabView: TabView?, i: Int) {
        findViewById<ViewPager2>(R.id.vp).setCurrentItem(i)
    }

    // Tapping the already-selected tab does nothing.
    public override fun onTabReselected(tabView: TabView?, i: Int) {}
    override fun onDestroy() {
        super.onDestroy()
        findViewById<ViewPager2>(R.id.vp).unregisterOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

        })
    }
}
