// Stand-in for the Android support library (LinearLayoutManager): no registry serves this build; RecyclerView's ListView lays rows out vertically itself
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager {
    public LinearLayoutManager(Context context) {
    }
}
