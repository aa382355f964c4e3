// Stand-in for the QY channel SDK's com.pgame.sdkall.sdk.activity.QYApplication (the Application
// base class the QY channel asks a game to extend, not in any registry). A plain Application.
package com.pgame.sdkall.sdk.activity;

import android.app.Application;

public class QYApplication extends Application {
}
