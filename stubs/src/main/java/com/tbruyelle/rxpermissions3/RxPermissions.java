package com.tbruyelle.rxpermissions3;

import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.Observable;

/**
 * Stand-in for RxPermissions (not served): answers from the activity's current permission state
 * ({@link ContextCompat#checkSelfPermission}); it shows no system prompt, so a permission not
 * already granted comes back denied.
 */
public class RxPermissions {

    private final FragmentActivity activity;
    private final Fragment fragment;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public RxPermissions(Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    /** One value: whether every permission is granted. */
    public Observable<Boolean> request(String... permissions) {
        // With no names this emits true here, while RxPermissions throws IllegalArgumentException.
        return Observable.fromCallable(() -> {
            for (String name : permissions) {
                if (!check(name).granted) {
                    return false;
                }
            }
            return true;
        });
    }

    /** One {@link Permission} per requested name, in order. */
    public Observable<Permission> requestEach(String... permissions) {
        // With no names this gives an empty stream here, while RxPermissions throws.
        return Observable.defer(() -> {
            List<Permission> results = new ArrayList<>();
            for (String name : permissions) {
                results.add(check(name));
            }
            return Observable.fromIterable(results);
        });
    }

    private Permission check(String name) {
        FragmentActivity host = activity != null ? activity : fragment.requireActivity();
        boolean granted = ContextCompat.checkSelfPermission(host, name) == PackageManager.PERMISSION_GRANTED;
        boolean rationale = !granted && ActivityCompat.shouldShowRequestPermissionRationale(host, name);
        return new Permission(name, granted, rationale);
    }
}
