// Stand-in for RxPermissions: the view-less fragment that asks the system and receives its answer.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import io.reactivex.ObservableEmitter;

public class RxPermissionsFragment extends Fragment {
    private static final int REQUEST_CODE = 42;

    private String name;
    /**
     * Unlike the RxPermissions fragment, which keeps a subject for each permission, this one holds
     * a single emitter and answers each request with one combined Permission.
     */
    private ObservableEmitter<Permission> emitter;

    void request(String name, String[] permissions, ObservableEmitter<Permission> emitter) {
        this.name = name;
        this.emitter = emitter;
        requestPermissions(permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode != REQUEST_CODE || emitter == null) {
            return;
        }
        boolean granted = true;
        boolean rationale = false;
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                rationale |= shouldShowRequestPermissionRationale(permissions[i]);
            }
        }
        ObservableEmitter<Permission> answered = emitter;
        emitter = null;
        answered.onNext(new Permission(name, granted, rationale));
        answered.onComplete();
    }
}
