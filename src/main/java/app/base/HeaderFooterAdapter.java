/*
 * Adapts a list of data items for RecyclerView and places registered header views before them and
 * footer views after them, so adapter positions run headers, then data, then footers. Headers and
 * footers are kept in sparse arrays keyed by view type (10000 plus index, 20000 plus index).
 * getItemViewType, onCreateViewHolder and the span lookup all read these keys, so data view types
 * from getDataItemViewType must stay outside both ranges. Subclasses create and bind only data
 * rows, and onBindItemViewHolder receives a data index with the header count already subtracted.
 */
package app.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.ui.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用 header footer adapter
 */
public abstract class HeaderFooterAdapter<VH extends RecyclerView.ViewHolder, T> extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set to the data item of the row being bound just before onBindItemViewHolder runs, so it
     * holds only the most recently bound item.
     */
    public T currentItem;
    /**
     * context and inflater are refilled from the parent on every onCreateViewHolder call, so both
     * stay null until the first holder is created.
     */
    public Context context;
    /**
     * Item 监听
     */
    public OnItemClickListener2 itemClickListener;
    public OnItemLongClickListener itemLongClickListener;


    public static final int ITEM_TYPE_BASE = 0;
    /**
     * Header types start at 10000 and footer types at 20000, so the two ranges stay apart while
     * there are fewer than 10000 headers.
     */
    public static final int HEADER_TYPE_BASE = 10000;
    public static final int FOOTER_TYPE_BASE = 20000;
    /**
     * 布局解析器
     */
    public LayoutInflater inflater;

    public boolean enabled = false;

    /**
     * Adapter position p maps to data index p minus the header count.
     */
    public List<T> data = new ArrayList<>();


    /**
     * header footer
     */
    public SparseArrayCompat<View> headerViews = new SparseArrayCompat<>();
    public SparseArrayCompat<View> footerViews = new SparseArrayCompat<>();

    /**
     * 添加item布局类型
     *
     * @param position item位置
     * @return 布局类型
     */
    public int getDataItemViewType(int position) {
        return ITEM_TYPE_BASE;
    }

    /**
     * With 2 headers, 5 data items and 1 footer, positions 0 and 1 return keyAt(0)=10000 and
     * keyAt(1)=10001. Position 7 becomes 7-2-5=0 and returns 20000. Positions 2 to 6 go to
     * getDataItemViewType unchanged, as adapter positions with the header offset included.
     */
    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return headerViews.keyAt(position);
        } else if (isFooterPosition(position)) {
            position = position - getHeaderCount() - getDataCount();
            return footerViews.keyAt(position);
        } else {
            return getDataItemViewType(position);
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();

        // The layout manager is read only here, when the adapter is attached, so it must already
        // be set on the RecyclerView by then. Staggered grids are handled per holder in
        // onViewAttachedToWindow.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // A header or footer row spans the whole width, for example all 3 columns of a
                    // 3-span grid, while each data row takes one column.
                    int viewType = getItemViewType(position);
                    if (headerViews.get(viewType) != null) {

                        return gridLayoutManager.getSpanCount();
                    } else if (footerViews.get(viewType) != null) {

                        return gridLayoutManager.getSpanCount();
                    }

                    return 1;
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // In a staggered grid, headers and footers are made full-span when their holder is
        // attached, and data rows keep their single column.
        int position = holder.getLayoutPosition();
        if (isHeaderPosition(position) || isFooterPosition(position)) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
                p.setFullSpan(true);
            }
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Header and footer views arrive already built, so there is nothing to bind for them.
        if (isHeaderPosition(position) || isFooterPosition(position)) {
            return;
        }

        // Listeners are reattached on every bind and compute the index from the layout position at
        // click time. A row that has moved since binding therefore reports its current data index:
        // with 1 header, the row at layout position 4 reports index 3.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new NoDoubleClickListener() {

                @Override
                public void onNoDoubleClick(View view) {
                    int pos = holder.getLayoutPosition() - headerViews.size();
                    itemClickListener.onItemClick(view, pos);
                }
            });
        }

        if (itemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getLayoutPosition() - headerViews.size();
                    itemLongClickListener.onItemLongClick(v, pos);

                    return true;
                }
            });
        }

        // 实际数据源的位置
        position -= headerViews.size();
        // The data list and the notify calls must stay in step, since data.get throws for an index
        // past the list's end.
        currentItem = data.get(position);

        // This cast is unchecked, so onCreateItemViewHolder must return a VH for every data view
        // type.
        onBindItemViewHolder((VH) holder, position);
    }


    /**
     * 每个item回调
     *
     * @param holder
     * @param position
     */
    public abstract void onBindItemViewHolder(VH holder, int position);

    public interface OnItemClickListener2 {
        void onItemClick(View itemView, int position);
    }

    public interface OnItemLongClickListener {

        void onItemLongClick(View itemView, int position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        inflater = LayoutInflater.from(context);

        if (headerViews.get(viewType) != null) {

            return new HeaderViewHolder(headerViews.get(viewType));
        } else if (footerViews.get(viewType) != null) {

            return new FooterViewHolder(footerViews.get(viewType));
        }

        return onCreateItemViewHolder(parent, viewType);
    }


    /**
     * Appends and redraws everything, whereas addDataIncremental does the same append with a range
     * notification.
     */
    public void addData(List<T> data) {
        this.data.addAll(data);

        notifyDataSetChanged();
    }

    public abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    public void addFooterView(View v) {
        // The footer fills its parent in both directions; the overload taking itemHeight gives it
        // a fixed height instead.
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .MATCH_PARENT));
        // The key is the base plus the current count, so footers added one after another get
        // 20000, 20001 and so on, and key order matches display order. Because the notify comes
        // after the put, getItemCount()-1 is the new footer's position.
        footerViews.put(FOOTER_TYPE_BASE + footerViews.size(), v);
        notifyItemInserted(getItemCount() - 1);
    }

    public void addHeaderView(View headerView) {
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .WRAP_CONTENT));
        headerViews.put(HEADER_TYPE_BASE + headerViews.size(), headerView);
        // The new header is appended at position headerViews.size()-1, just before the first data
        // item.
        notifyItemInserted(headerViews.size() - 1);
    }

    public void addFooterView(View v, int itemHeight) {
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
        footerViews.put(FOOTER_TYPE_BASE + footerViews.size(), v);
        notifyItemInserted(getItemCount() - 1);
    }

    public void addDataIncremental(List<T> data) {
        // With 1 header and 10 existing items, adding 5 notifies 5 insertions starting at position
        // 1+10=11. Starting from an empty list, everything is refreshed instead.
        int position = this.data.size();
        this.data.addAll(data);

        if (position > 0) {
            notifyItemRangeInserted(getHeaderCount() + position, data.size());
        } else {
            notifyDataSetChanged();
        }
    }

    public void clearHeaderViews() {
        headerViews.clear();
        notifyDataSetChanged();
    }

    public void clearFooterViews() {
        footerViews.clear();
        notifyDataSetChanged();
    }

    public void setData(List<T> data, boolean clearOld) {
        // A null list counts as empty. With clearOld the list is emptied first, so position is 0
        // and a full refresh follows.
        if (data == null) {
            data = new ArrayList<T>();
        }
        if (clearOld) {
            this.data.clear();
        }
        int position = this.data.size();
        this.data.addAll(data);
        if (position > 0) {
            notifyItemRangeInserted(getHeaderCount() + position, data.size());
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the live array, so changing it directly skips the notifications.
     */
    public SparseArrayCompat<View> getHeaderViews() {
        return headerViews;
    }

    public int getFooterCount() {

        return footerViews.size();
    }

    public int getHeaderCount() {

        return headerViews.size();
    }

    public int getDataCount() {

        return data.size();
    }

    /**
     * Returns the live list, so direct changes need a notify call afterwards.
     */
    public List<T> getData() {
        return data;
    }

    /**
     * Takes a data index, not an adapter position, and returns null outside 0 to size-1.
     */
    public T getItem(int position) {
        return (position >= 0 && position < data.size()) ? data.get(position) : null;
    }

    @Override
    public int getItemCount() {

        return getHeaderCount() + getDataCount() + getFooterCount();
    }

    public void clearData() {
        data.clear();
        notifyDataSetChanged();
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);
        }

    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * 设置单击Item事件
     */
    public void setOnItemClickListener(OnItemClickListener2 l) {
        this.itemClickListener = l;
    }

    /**
     * 设置长按Item事件
     */
    public void setOnItemLongClickListener(OnItemLongClickListener l) {
        this.itemLongClickListener = l;
    }

    /**
     * Positions below the header count are headers, and positions at or past headers plus data are
     * footers, for example 7 and up with 2 headers and 5 items.
     */
    private boolean isHeaderPosition(int position) {
        return position < getHeaderCount();
    }

    private boolean isFooterPosition(int position) {
        return position >= (getHeaderCount() + getDataCount());
    }

}
