/*
 * Builds an alert-style dialog from one inflated layout. The one-argument constructor looks up its
 * title, message, divider, custom content frame and three buttons once, and the setters then show
 * or fill them. The nested Builder wraps a single dialog instance, forwards each chained call to
 * the matching setter and returns that same instance from create(). Each button setter installs a
 * click handler that reports the button constant to the caller's listener and then dismisses the
 * dialog.
 */
package com.altetro.wheel.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.altetro.wheel.fragmentactivity.R;

/**
 * 自定义Dialog
 *
 */


public class CustomDialog extends Dialog {

    /**
     * 自定义内容布局
     */
    private FrameLayout mCustomContentView;
    /**
     * 标题
     */
    private TextView mTvTitle;
    /**
     * 分割线
     */
    private ImageView mIvDivider;
    /**
     * 提示信息
     */
    private TextView mTvMessage;
    /**
     * 下方按钮
     */
    private Button mBtnPositive, mBtnNegative, mBtnNeutral;
    /**
     * Only this constructor inflates the layout and binds the view fields. It uses the DialogStyle
     * theme and keeps the dialog open when the user touches outside it.
     */
    protected CustomDialog(Context context) {
        super(context, R.style.DialogStyle);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        // Calls the window directly because this class overrides setContentView(View) to add into
        // the custom frame, and that frame is not bound yet at this point.
        window.setContentView(R.layout.layout_custom_dialog);
        mCustomContentView = (FrameLayout) window.findViewById(R.id.layout_customDialog_customContent);
        mTvTitle = (TextView) window.findViewById(R.id.tv_customDialog_title);
        mIvDivider = (ImageView) window.findViewById(R.id.tv_customDialog_divider);
        mTvMessage = (TextView) window.findViewById(R.id.tv_customDialog_message);
        mBtnPositive = (Button) window.findViewById(R.id.btn_customDialog_positive);
        mBtnNegative = (Button) window.findViewById(R.id.btn_customDialog_negative);
        mBtnNeutral = (Button) window.findViewById(R.id.btn_customDialog_neutral);
    }

    protected CustomDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    protected CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Takes a String, so it overloads rather than overrides Dialog.setTitle(CharSequence). String
     * arguments land here and make the title row visible.
     */
    public void setTitle(String title) {
        mTvTitle.setVisibility(View.VISIBLE);
        mTvTitle.setText(title);
    }

    /**
     * Overrides Dialog.setContentView(View). The view is added to the custom frame with full width
     * and wrapped height, the message row is hidden and the divider is shown. Calling it twice
     * stacks both views in the frame.
     */
    public void setContentView(View view) {
        mTvTitle.setCompoundDrawables(null, null, null, null);
        mTvMessage.setVisibility(View.GONE);
        mIvDivider.setVisibility(View.VISIBLE);
        mCustomContentView.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    public void setMessage(String message) {
        // A null message hides the message row and removes the title's compound drawables, but
        // leaves the divider as it was. Any other string, including an empty one, shows the
        // divider and the message.
        if (null == message) {
            mTvTitle.setCompoundDrawables(null, null, null, null);
            mTvMessage.setVisibility(View.GONE);
        } else {
            mIvDivider.setVisibility(View.VISIBLE);
            mTvMessage.setVisibility(View.VISIBLE);
            mTvMessage.setText(message);
        }
    }

    public void setPositiveButton(String text, final android.content.DialogInterface.OnClickListener listener) {
        mBtnPositive.setVisibility(View.VISIBLE);
        mBtnPositive.setText(text);
        mBtnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs before dismiss, so the dialog is still showing while it runs.
                // A null listener just closes the dialog. The negative and neutral buttons follow
                // the same pattern.
                if (null != listener) {
                    listener.onClick(CustomDialog.this, DialogInterface.BUTTON_POSITIVE);
                }
                CustomDialog.this.dismiss();
            }
        });
    }

    public void setNegativeButton(String text, final android.content.DialogInterface.OnClickListener listener) {
        mBtnNegative.setVisibility(View.VISIBLE);
        mBtnNegative.setText(text);
        mBtnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener) {
                    listener.onClick(CustomDialog.this, DialogInterface.BUTTON_NEGATIVE);
                }
                CustomDialog.this.dismiss();
            }
        });
    }

    public void setNeutralButton(String text, final android.content.DialogInterface.OnClickListener listener) {
        mBtnNeutral.setVisibility(View.VISIBLE);
        mBtnNeutral.setText(text);
        mBtnNeutral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener) {
                    listener.onClick(CustomDialog.this, DialogInterface.BUTTON_NEUTRAL);
                }
                CustomDialog.this.dismiss();
            }
        });
    }

    /**
     * Each Builder owns one CustomDialog created up front. Its setters therefore take effect
     * immediately, and create() returns that same object on every call rather than a new dialog.
     */
    public static class Builder {
        private CustomDialog mDialog;
        public Builder(Context context) {
            mDialog = new CustomDialog(context);
        }

        public Builder setTitle(String title) {
            mDialog.setTitle(title);
            return this;
        }

        public Builder setMessage(String message) {
            mDialog.setMessage(message);
            return this;
        }

        public Builder setPositiveButton(String text, android.content.DialogInterface.OnClickListener listener) {
            mDialog.setPositiveButton(text, listener);
            return this;
        }

        public Builder setNegativeButton(String text, android.content.DialogInterface.OnClickListener listener) {
            mDialog.setNegativeButton(text, listener);
            return this;
        }

        public Builder setNeutralButton(String text, android.content.DialogInterface.OnClickListener listener) {
            mDialog.setNeutralButton(text, listener);
            return this;
        }

        public Builder setContentView(View view) {
            mDialog.setContentView(view);
            return this;
        }

        public Builder setOnCancelListener(OnCancelListener listener) {
            mDialog.setOnCancelListener(listener);
            return this;
        }

        public CustomDialog create() {
            return mDialog;
        }
    }

}
