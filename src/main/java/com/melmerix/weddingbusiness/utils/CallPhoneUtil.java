/*
 * Places a phone call after asking for the CALL_PHONE runtime permission through RxPermissions.
 * Both overloads take the same path and differ only in whether an activity or a fragment hosts the
 * request and starts the call. The call intent fires only when permission is granted and the
 * number is non-empty; otherwise nothing happens and the caller is not told.
 */
package com.melmerix.weddingbusiness.utils;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.fenvario.wx.library.base.BaseFragment;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class CallPhoneUtil {
    public static void callPhone(FragmentActivity activity, String mobile) {
        new RxPermissions(activity)
                .request(Manifest.permission.CALL_PHONE)
                .subscribe(granted -> {
                    if (granted) {
                        if (!TextUtils.isEmpty(mobile)) {
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            // The number is appended to the tel: scheme as given, so 12345 becomes
                            // tel:12345.
                            Uri data = Uri.parse("tel:" + mobile);
                            intent.setData(data);
                            activity.startActivity(intent);
                        }
                    }
                });
    }

    public static void callPhone(BaseFragment fragment, String mobile) {
        new RxPermissions(fragment)
                .request(Manifest.permission.CALL_PHONE)
                .subscribe(granted -> {
                    if (granted) {
                        if (!TextUtils.isEmpty(mobile)) {
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            Uri data = Uri.parse("tel:" + mobile);
                            intent.setData(data);
                            fragment.startActivity(intent);
                        }
                    }
                });
    }
}
