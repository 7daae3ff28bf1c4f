/*
 * Starts a Baidu location request. Each call creates a new LocationClient, registers the given
 * listener and sets high-accuracy mode with address lookup before starting. Results reach only the
 * listener, since the client is not kept.
 */
package com.altetro.wheel.service.BaiduLocation;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class BaiduLocationUtils {

    public static void StartLocation(Context context,BDLocationListener listener) {
             //创建LocationClient
    LocationClient  mLocationClient = new LocationClient(context);
            //注册监听
            mLocationClient.registerLocationListener(listener);
            //配置定位参数
            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            // A scan span of 0 asks for a single location fix rather than periodic updates.
            option.setScanSpan(0);// 可选
            // With this set, the location passed to the listener carries address fields.
            option.setIsNeedAddress(true);
            mLocationClient.setLocOption(option);
            //开始定位
            mLocationClient.start();

    }

}
