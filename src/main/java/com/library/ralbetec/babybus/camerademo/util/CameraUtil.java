/*
 * Reports whether the package manager declares the camera system feature for this device.
 */
package com.library.ralbetec.babybus.camerademo.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 相机工具
 */
public class CameraUtil {

    /**
     * 设备是否有相机
     */
    public static boolean checkCameraHardware(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }
}
