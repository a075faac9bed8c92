// Stand-in for the Android support library (LinearLayoutManager): served as an AAR whose resources and AppCompat host this build does not merge; RecyclerView's ListView lays rows out vertically itself
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager {
    public LinearLayoutManager(Context context) {
    }
}
