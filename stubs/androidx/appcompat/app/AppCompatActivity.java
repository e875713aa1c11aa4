// Stand-in for AndroidX AppCompat's AppCompatActivity: a plain framework Activity, since the app
// uses nothing beyond what android.app.Activity offers.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
