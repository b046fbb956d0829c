// Stand-in for RxPermissions 0.10.x (com.tbruyelle.rxpermissions2.RxPermissions): request() emits true when every permission is granted, else asks the user through a headless fragment and emits whether all were granted.
package com.tbruyelle.rxpermissions2;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final Context context;
    private final FragmentManager fragmentManager;

    public RxPermissions(FragmentActivity activity) {
        context = activity;
        fragmentManager = activity.getSupportFragmentManager();
    }

    public RxPermissions(Fragment fragment) {
        context = fragment.requireContext();
        fragmentManager = fragment.getChildFragmentManager();
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(new Callable<ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> call() {
                for (String p : permissions)
                    if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) return ask(permissions);
                return Observable.just(true);
            }
        });
    }

    private Observable<Boolean> ask(String[] permissions) {
        RequestFragment f = (RequestFragment) fragmentManager.findFragmentByTag(TAG);
        if (f == null) {
            f = new RequestFragment();
            fragmentManager.beginTransaction().add(f, TAG).commitNow();
        }
        PublishSubject<Boolean> result = PublishSubject.create();
        // The fragment holds a single subject, so a second request made before the first is
        // answered replaces it, and the first subscriber never gets a result. The real
        // RxPermissions keeps one subject per permission in its fragment.
        f.result = result;
        f.requestPermissions(permissions, 42);
        return result;
    }

    /** Receives the answer to the permission request. */
    public static class RequestFragment extends Fragment {
        PublishSubject<Boolean> result;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            boolean all = grantResults.length > 0;
            for (int r : grantResults) all &= r == PackageManager.PERMISSION_GRANTED;
            if (result != null) {
                result.onNext(all);
                result.onComplete();
                result = null;
            }
        }
    }
}
