/*
 * No-op TextWatcher, so a subclass overrides only the text-change callbacks it needs, usually
 * afterTextChanged.
 */
package com.altetro.wheel.application;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入监听，子类只需覆盖用到的方法
 */
public class BaseTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
