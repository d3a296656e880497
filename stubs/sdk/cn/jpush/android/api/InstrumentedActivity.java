// Stand-in for the JPush statistics Activity: a plain Activity (see README).
package cn.jpush.android.api;

import android.app.Activity;

/**
 * 带推送统计的 Activity；这里就是普通 Activity。
 */
public class InstrumentedActivity extends Activity {
}
