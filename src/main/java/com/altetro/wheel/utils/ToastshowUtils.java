/*
 * Shows short toasts through one shared Toast object, so a new message replaces the text of the
 * current one instead of queuing another toast. The first call creates the toast with the
 * application context; later calls only change its text and show it again.
 */
package com.altetro.wheel.utils;

import android.content.Context;
import android.widget.Toast;

import com.altetro.wheel.application.AppContext;

/*
 * @类描述：通过一个静态变量，来判断当前Toast是否显示了。
 */
public class ToastshowUtils {
	private static Toast mToast = null;

	public static void showToasts(Context context, String text) {

		if (mToast == null) {
			// The application context is used so the shared static toast does not hold on to an
			// activity.
			mToast = Toast.makeText(context.getApplicationContext(), text,Toast.LENGTH_SHORT);
		}else{
			mToast.setText(text);
		}		
		mToast.show();
	}
	
	public static void showToasts(String text) {

		if (mToast == null) {
			// Same reuse as the other overload, but takes its context from the application
			// singleton.
			mToast = Toast.makeText(AppContext.getInstance(), text,Toast.LENGTH_SHORT);
		}else{
			mToast.setText(text);
		}		
		mToast.show();
	}

}
