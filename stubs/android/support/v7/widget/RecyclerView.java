// Stand-in for the Android support library (RecyclerView): served as an AAR whose resources and AppCompat host this build does not merge; a framework ListView does the work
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
    private Adapter adapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        list = new ListView(context);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    // The ListView already lays its rows out as a vertical list.
    public void setLayoutManager(LinearLayoutManager layout) {
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        adapter.list = list;
        list.setAdapter(adapter.bridge);
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public abstract static class Adapter {
        ListView list;

        // Each row view carries its holder in its tag, so a recycled row keeps its holder.
        final BaseAdapter bridge = new BaseAdapter() {
            @Override
            public int getCount() {
                return getItemCount();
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
                ViewHolder holder = convertView == null ? onCreateViewHolder(parent, 0) : (ViewHolder) convertView.getTag();
                holder.itemView.setTag(holder);
                bind(holder, position);
                return holder.itemView;
            }
        };

        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int type);

        public abstract void onBindViewHolder(ViewHolder holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            bridge.notifyDataSetChanged();
        }

        // Like notifyItemChanged, rebinds the row later (on the main looper) if it is on screen then.
        public final void notifyItemChanged(int position) {
            if (list != null) {
                list.post(() -> {
                    View row = list.getChildAt(position - list.getFirstVisiblePosition());
                    if (row != null) {
                        bind((ViewHolder) row.getTag(), position);
                    }
                });
            }
        }

        private void bind(ViewHolder holder, int position) {
            holder.onBind(position);
            onBindViewHolder(holder, position);
        }
    }

    public static class ViewHolder {
        public final View itemView;
        private int position = -1;

        public ViewHolder(View view) {
            itemView = view;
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
