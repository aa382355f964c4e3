/*
 * Tracks the current loading popup in two static fields. showDialog hides any current popup,
 * builds a new LoadingView inside a full-screen QqWindow and shows it on the activity.
 * hiddenDialog later dismisses it on the UI thread. The window's dismiss callback stops the view's
 * dot timer and then notifies the caller's OnDismissListener.
 */
package com.brirator.widget.loading;

import android.app.Activity;
import android.view.ViewGroup;

import com.brirator.core.common.util.RunnableHandler;

public class LoadingDialog {

    private static volatile LoadingDialog loadingDialog = null;
    /**
     * This field is static but is set in every constructor, so it refers to the window of the most
     * recently constructed dialog.
     */
    private static PopupWindowFactory.QqWindow qqWindow;
    private LoadingView loadingView;
    private OnDismissListener onDismissListener;
    public interface OnDismissListener {
        void onDismiss();
    }

    public LoadingDialog(Activity activity) {
        loadingView = new LoadingView(activity);
        qqWindow = PopupWindowFactory.newInstance(activity, loadingView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        qqWindow.setTouchOutsideDismissable(false);
        qqWindow.setOnCustomDismissListener(new PopupWindowFactory.QqWindow.QqWindowDismissListener() {
            @Override public void onDismiss() {
                if (loadingView != null) {
                    loadingView.onDestroy();
                }
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
            }

            @Override
            public void onRequestDismiss() {
                // This request comes from QqWindow.dismiss, for example on the back key or a
                // touch. It forces a dismissal only when outside touches are enabled, and
                // QqWindow.dismiss still applies its own keyboard check afterwards.
                if (qqWindow != null && qqWindow.isOutsideTouchable()) {
                    qqWindow.fourceDismiss();
                }
            }
        });
    }

    public static void setTouchOutsideDismissable(boolean bDismiss) {
        if (qqWindow != null)
            qqWindow.setTouchOutsideDismissable(bDismiss);
    }

    public static void showDialog(Activity activity,OnDismissListener dismissListener) {
        try {
            // The earlier dialog is captured and hidden asynchronously before the new one replaces
            // the static fields. The identity check in hiddenDialog keeps it from nulling the new
            // pair.
            hiddenDialog();
            loadingDialog = new LoadingDialog(activity);
            loadingDialog.onDismissListener = dismissListener;
            setTouchOutsideDismissable(false);
            qqWindow.show(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Can be called when nothing is shown. Hides the dialog that is current at the call; both
     * static fields end up null unless a newer dialog has been built since.
     */
    public static void hiddenDialog() {
        final LoadingDialog dialog = loadingDialog;
        final PopupWindowFactory.QqWindow window = qqWindow;
        RunnableHandler.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (dialog != null && window != null) {
                    // A window that never showed fires no dismiss callback, so the dot timer is
                    // stopped here too.
                    dialog.loadingView.onDestroy();
                    try {
                        window.fourceDismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (loadingDialog == dialog) {
                    loadingDialog = null;
                    qqWindow = null;
                }
            }
        });
    }

    public static boolean isShowing() {
        // Returns false when no window has been built or after hiddenDialog has run.
        if (qqWindow != null) {
            return qqWindow.isShowing();
        }
        return false;
    }
}
