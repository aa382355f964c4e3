/*
 * Builds a QqWindow, a PopupWindow subclass, around a content view and wires that view so the back
 * key, or a touch while the window is focusable, asks the window to dismiss. QqWindow passes each
 * plain dismiss through the custom listener's onRequestDismiss first and closes itself only when
 * the input method is not active. fourceDismiss closes the window directly and marks it so that
 * later showAtLocation calls are ignored. show waits on the UI thread until the activity's decor
 * view has a window token, then centers the window over it.
 */
package com.brirator.widget.loading;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

import com.brirator.core.common.util.RunnableHandler;

public class PopupWindowFactory {

    private QqWindow qqWindow;

    public PopupWindowFactory(Context mContext, View view, int width, int height) {
        init(mContext, view, width, height);
    }

    public static QqWindow newInstance(Context context, View view, int width, int height) {
        PopupWindowFactory popupWindowFactory = new PopupWindowFactory(context, view, width, height);
        // The factory object only holds the window, and callers receive the window it built.
        return popupWindowFactory.qqWindow;
    }

    private void init(Context mContext, View view, int width, int height) {
        qqWindow = new QqWindow(mContext, view, width, height, false);
        qqWindow.setTouchable(true);
        //返回键关闭弹窗
        view.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                qqWindow.dismiss();
                return true;
            }
            return false;
        });

        view.setOnTouchListener((v, event) -> {
            // A touch dismisses only while the window is focusable, which
            // setTouchOutsideDismissable turns on together with outside touch.
            if (qqWindow != null && qqWindow.isShowing() && qqWindow.isFocusable()) {
                qqWindow.dismiss();
                return true;
            }
            return false;
        });
    }

    public static class QqWindow extends PopupWindow {

        private final Context mContext;
        private QqWindowDismissListener onCustomDismissListener;
        private boolean dismiss;

        public QqWindow(Context context, View contentView, int width, int height, boolean focusable) {
            super(contentView, width, height, focusable);
            mContext = context;
        }

        //设置可聚焦，窗外可点击
        public void setTouchOutsideDismissable(boolean bDismiss) {
            setFocusable(bDismiss);
            setOutsideTouchable(bDismiss);
        }

        public interface QqWindowDismissListener extends OnDismissListener {
            void onRequestDismiss();
        }

        public void setOnCustomDismissListener(QqWindowDismissListener onDismiss) {
            onCustomDismissListener = onDismiss;
            super.setOnDismissListener(onDismiss);
        }

        @Override
        public void dismiss() {
            if (onCustomDismissListener != null) {
                onCustomDismissListener.onRequestDismiss();
            }
            InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            // isActive serves as the test for an open keyboard. While it is true the window stays
            // up, and update() runs in either case.
            boolean inputPanelShowing = inputMethodManager.isActive();
            if (!inputPanelShowing) {
                super.dismiss();
            }
            update();
        }

        public void fourceDismiss() {
            try {
                dismiss = true;
                super.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void showAtLocation(View parent, int gravity, int x, int y) {
            if (isShowing()) {
                return;
            }
            // The flag set by fourceDismiss is never cleared, so a force-dismissed window is not
            // shown again through showAtLocation.
            if (dismiss) {
                return;
            }
            super.showAtLocation(parent, gravity, x, y);
        }

        @Override
        public void showAsDropDown(View anchor) {
            showAsDropDown(anchor, 0, 0);
        }

        @Override
        public void showAsDropDown(View anchor, int xoff, int yoff) {
            super.showAsDropDown(anchor, xoff, yoff);
        }

        // 显示
        public void show(Activity activity) {
            if (activity == null) {
                return;
            }
            final Activity a = activity;
            RunnableHandler.runOnUiThread(new Runnable() {

                public void run() {
                    // 因为DecorView是窗体视图的父View，因此初始化PopupWindow的时候传入的参数，
                    // 必须加上DecorView的Token值，否则窗口弹不出来
                    IBinder windowToken = a.getWindow().getDecorView().getWindowToken();
                    if (windowToken == null) {
                        // A null token means the decor view is not attached yet, so the same
                        // runnable retries every 20 ms until it is.
                        RunnableHandler.postDelayed(this, 20);
                        return;
                    }

                    showAtLocation(a.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                }
            });
        }
    }

}
