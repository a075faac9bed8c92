// Stand-in for the Android support library (v4 Fragment): the real one needs the support FragmentActivity host; the framework Fragment does the work
package android.support.v4.app;

public class Fragment extends android.app.Fragment {
}
