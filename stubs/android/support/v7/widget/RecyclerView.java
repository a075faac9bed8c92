// Stand-in for the Android support library (RecyclerView): obfuscated member names, no registry serves this build; a framework ListView does the work
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

public class RecyclerView extends FrameLayout {
    private final ListView list;
    private a_2 adapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        list = new ListView(context);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    // The ListView already lays its rows out as a vertical list.
    public void setLayoutManager(LinearLayoutManager layout) {
    }

    public void setAdapter(a_2 adapter) {
        this.adapter = adapter;
        adapter.list = list;
        list.setAdapter(adapter.bridge);
    }

    public a_2 getAdapter() {
        return adapter;
    }

    public abstract static class a_2 {
        ListView list;

        // Each row view carries its holder in its tag, so a recycled row keeps its holder.
        final BaseAdapter bridge = new BaseAdapter() {
            @Override
            public int getCount() {
                return a();
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                v holder = convertView == null ? a(parent, 0) : (v) convertView.getTag();
                holder.a.setTag(holder);
                bind(holder, position);
                return holder.a;
            }
        };

        public abstract v a(ViewGroup parent, int type);

        public abstract void a(v holder, int position);

        public abstract int a();

        public final void c() {
            bridge.notifyDataSetChanged();
        }

        // Like notifyItemChanged, rebinds the row later (on the main looper) if it is on screen then.
        public final void c(int position) {
            if (list != null) {
                list.post(() -> {
                    View row = list.getChildAt(position - list.getFirstVisiblePosition());
                    if (row != null) {
                        bind((v) row.getTag(), position);
                    }
                });
            }
        }

        private void bind(v holder, int position) {
            holder.onBind(position);
            a(holder, position);
        }
    }

    public static class v {
        public final View a;
        private int position = -1;

        public v(View view) {
            a = view;
        }

        public final int getAdapterPosition() {
            return position;
        }

        // Called before each bind with the row's new position.
        protected void onBind(int position) {
            this.position = position;
        }
    }
}
