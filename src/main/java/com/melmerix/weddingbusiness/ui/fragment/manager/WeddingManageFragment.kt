/*
 * Builds the wedding-management page, a grid of shortcut buttons that each open one management
 * screen, and shows the user's avatar. Login state is read from SpUtils: a stored "userHead" value
 * is the avatar to show, and a non-empty "userId" means signed in. Every button checks "userId" at
 * click time and opens LoginCodeActivity instead when it is empty. The fragment subscribes to
 * events while its view exists: a UserInfoChangeEvent replaces the avatar and a LoginOutBean
 * restores the default logo. Subscription starts in initView and ends in onDestroyView, so the
 * handlers only run while requireView() can succeed.
 */
package com.melmerix.weddingbusiness.ui.fragment.manager

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.fenvario.wx.library.base.BaseFragment
import com.fenvario.wx.library.utils.load
import com.fenvario.wx.library.utils.registerEvent
import com.fenvario.wx.library.utils.unregisterEvent
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.event.UserInfoChangeEvent
import com.melmerix.weddingbusiness.model.LoginOutBean
import com.melmerix.weddingbusiness.ui.activity.login.LoginCodeActivity
import com.melmerix.weddingbusiness.ui.activity.manager.entrance.MyCaseActivity
import com.melmerix.weddingbusiness.ui.activity.manager.entrance.MyDiscountActivity
import com.melmerix.weddingbusiness.ui.activity.manager.entrance.MyDynamicActivity
import com.melmerix.weddingbusiness.ui.activity.manager.entrance.MyInfoActivity
import com.melmerix.weddingbusiness.ui.activity.manager.entrance.PersonnelManagerActivity
import com.melmerix.weddingbusiness.ui.activity.manager.entrance.ReconciliationActivity
import com.melmerix.weddingbusiness.ui.activity.manager.entrance.SetMealCaseActivity
import com.melmerix.weddingbusiness.ui.activity.manager.entrance.WedCaseActivity
import com.makeramen.roundedimageview.RoundedImageView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

class WeddingManageFragment : BaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_wedding_manage_page
    }

    /**
     * Registers for events before anything else, so that subscriber methods can start receiving as
     * soon as setup begins.
     */
    override fun initView(view: View) {
        registerEvent()
        // Reads "userHead" twice, once for the emptiness check and once to load it. When nothing
        // is stored the lookup returns the "" default and the layout's own image is kept.
        if (!TextUtils.isEmpty(
                com.fenvario.wx.library.utils.SpUtils.getString(
                    context,
                    "userHead",
                    ""
                )
            )
        ) {
            requireView().findViewById<RoundedImageView>(R.id.iv_user_logo).load(
                com.fenvario.wx.library.utils.SpUtils.getString(
                    context,
                    "userHead",
                    ""
                )!!
            )
        }
        // All eight handlers below share one pattern: read "userId" on each click, open the target
        // screen if it is non-empty, otherwise open the login screen. Because the check runs per
        // click, a login or logout after the view was built takes effect with no rebinding. To add
        // a shortcut, copy this pattern with a new view id and activity.
        requireView().findViewById<TextView>(R.id.my_info).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                // The "" default makes a missing "userId" count as logged out, the same as an
                // empty stored value.
                if (!TextUtils.isEmpty(
                        com.fenvario.wx.library.utils.SpUtils.getString(
                            context,
                            "userId",
                            ""
                        )
                    )
                ) {
                    requireActivity().startActivity<MyInfoActivity>()
                } else {
                    requireActivity().startActivity<LoginCodeActivity>()
                }
            }

        })
        requireView().findViewById<TextView>(R.id.personnel_manager).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                if (!TextUtils.isEmpty(
                        com.fenvario.wx.library.utils.SpUtils.getString(
                            context,
                            "userId",
                            ""
                        )
                    )
                ) {
                    requireActivity().startActivity<PersonnelManagerActivity>()
                } else {
                    requireActivity().startActivity<LoginCodeActivity>()
                }
            }

        })
        requireView().findViewById<TextView>(R.id.dynamic_edit).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                if (!TextUtils.isEmpty(
                        com.fenvario.wx.library.utils.SpUtils.getString(
                            context,
                            "userId",
                            ""
                        )
                    )
                ) {
                    requireActivity().startActivity<MyDynamicActivity>()
                } else {
                    requireActivity().startActivity<LoginCodeActivity>()
                }
            }

        })
        requireView().findViewById<TextView>(R.id.my_case).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                if (!TextUtils.isEmpty(
                        com.fenvario.wx.library.utils.SpUtils.getString(
                            context,
                            "userId",
                            ""
                        )
                    )
                ) {
                    requireActivity().startActivity<MyCaseActivity>()
                } else {
                    requireActivity().startActivity<LoginCodeActivity>()
                }
            }

        })
        requireView().findViewById<TextView>(R.id.publish_discount).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                if (!TextUtils.isEmpty(
                        com.fenvario.wx.library.utils.SpUtils.getString(
                            context,
                            "userId",
                            ""
                        )
                    )
                ) {
                    requireActivity().startActivity<MyDiscountActivity>()
                } else {
                    requireActivity().startActivity<LoginCodeActivity>()
                }
            }

        })
        requireView().findViewById<TextView>(R.id.set_meal_case).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                if (!TextUtils.isEmpty(
                        com.fenvario.wx.library.utils.SpUtils.getString(
                            context,
                            "userId",
                            ""
                        )
                    )
                ) {
                    requireActivity().startActivity<SetMealCaseActivity>()
                } else {
                    requireActivity().startActivity<LoginCodeActivity>()
                }
            }

        })
        requireView().findViewById<TextView>(R.id.case_show).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                if (!TextUtils.isEmpty(
                        com.fenvario.wx.library.utils.SpUtils.getString(
                            context,
                            "userId",
                            ""
                        )
                    )
                ) {
                    requireActivity().startActivity<WedCaseActivity>()
                } else {
                    requireActivity().startActivity<LoginCodeActivity>()
                }
            }

        })
        // Same gate as the other shortcuts; it only leads to the reconciliation screen once a user
        // id is stored.
        requireView().findViewById<TextView>(R.id.btn_reconciliation).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!TextUtils.isEmpty(
                        com.fenvario.wx.library.utils.SpUtils.getString(
                            context,
                            "userId",
                            ""
                        )
                    )
                ) {
                    requireActivity().startActivity<ReconciliationActivity>()
                } else {
                    requireActivity().startActivity<LoginCodeActivity>()
                }
            }

        })
    }

    /**
     * Nothing is fetched lazily; the page is filled only by initView, from local storage, and by
     * the event handlers.
     */
    override fun lazyLoad() {
    }

    /**
     * Unregisters before super.onDestroyView() so no event can arrive after the view is gone,
     * where requireView() in the handlers would throw.
     */
    override fun onDestroyView() {
        unregisterEvent()
        super.onDestroyView()
    }

    /**
     * Sticky, so under EventBus rules a UserInfoChangeEvent posted before this fragment registered
     * is still delivered once registration happens. It runs on the main thread, which it needs
     * because it touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun loginSuccess(event: UserInfoChangeEvent) {
        // An empty headportrait leaves the current avatar in place rather than clearing it. For
        // example, an event with "" keeps the previous image.
        if (!TextUtils.isEmpty(event.info.headportrait)) {
            requireView().findViewById<RoundedImageView>(R.id.iv_user_logo).load(event.info.headportrait)
        }
    }

    /**
     * Not sticky, so only a logout posted while the fragment is registered resets the image. One
     * posted earlier is not replayed here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginOut(event: LoginOutBean) {
        // Puts back the bundled default logo. Nothing is removed from SpUtils here, so what
        // initView loads next time depends on what is stored then.
        requireView().findViewById<RoundedImageView>(R.id.iv_user_logo).setImageResource(R.mipmap.ic_logo_new)
    }
}
