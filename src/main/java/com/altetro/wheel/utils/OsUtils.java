/*
 * Finds the name of the running process with a given pid by scanning the processes ActivityManager
 * reports. Returns null when the list is unavailable or no entry matches.
 */
package com.altetro.wheel.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class OsUtils {
	public static String getProcessName(Context cxt, int pid) {  
	    ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);  
	    List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();  
	    if (runningApps == null) {  
	        return null;  
	    }  
	    // Returns the first entry whose pid matches.
	    for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {  
	        if (procInfo.pid == pid) {  
	            return procInfo.processName;  
	        }  
	    }  
	    return null;  
	}  
}
