/*
 * Holds one LocationManager for the app. When coarse location permission is granted, it copies the
 * newest last-known fix from the enabled providers into MCApplication's static latitude and
 * longitude. It requests no new fix, and the stored values stay unchanged when no provider has
 * one.
 */
package com.ixteren.bo.dao;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.content.ContextCompat;

import com.ixteren.bo.MCApplication;

/**
 * 设备位置：取系统最近一次定位，供请求参数 lat/lon 使用
 */
public class LocationDao {

    private static LocationDao instance;

    private final LocationManager locationManager;

    private LocationDao(Context context) {
        // The application context keeps the singleton from holding an activity.
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized LocationDao getInstance(Context context) {
        if (instance == null) {
            instance = new LocationDao(context);
        }
        return instance;
    }

    /**
     * 有定位权限时，把各定位源中最新的位置写入 MCApplication.latitude / longitude
     */
    public void initData(Context context) {
        // Without permission it returns early and keeps the previous coordinates.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        Location latest = null;
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            // Keeps the fix with the largest time; fixes at times 1000 and 1500 leave the 1500
            // one.
            if (location != null && (latest == null || location.getTime() > latest.getTime())) {
                latest = location;
            }
        }
        if (latest != null) {
            MCApplication.latitude = latest.getLatitude();
            MCApplication.longitude = latest.getLongitude();
        }
    }
}
