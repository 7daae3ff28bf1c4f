/*
 * Common base for fragments. onAttach stores the host Context in both context and mContext, which
 * the helpers and subclasses such as LeftFragment use for toasts and Intents. The startActivity
 * overloads build an explicit Intent with no extra, one Serializable extra or a Bundle.
 * dismissProgressDialog forwards to the host only when the host is a BaseActivity.
 */
package com.altetro.wheel.fragment.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.altetro.wheel.application.BaseActivity;
import com.altetro.wheel.utils.ToastshowUtils;

import java.io.Serializable;

/**
 * 所有Fragment的基类，带菜单(刷新)的Fragment也在这里打开选项菜单
 */
public class BaseFragment extends Fragment {

    protected Context context;
    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // context stays null until onAttach, so the helpers must not run before the fragment is
        // attached.
        this.context = context;
        this.mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every subclass takes part in the options menu, whether or not it adds items.
        setHasOptionsMenu(true);
    }

    protected void showToast(String msg) {
        ToastshowUtils.showToasts(context, msg);
    }

    protected void dismissProgressDialog() {
        // In any other host this does nothing.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissProgressDialog();
        }
    }

    protected void startActivity(Class<?> cls) {
        startActivity(new Intent(context, cls));
    }

    protected void startActivity(Class<?> cls, String key, Serializable value) {
        startActivity(new Intent(context, cls).putExtra(key, value));
    }

    protected void startActivity(Class<?> cls, Bundle bundle) {
        startActivity(new Intent(context, cls).putExtras(bundle));
    }
}
