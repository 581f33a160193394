/*
 * Shows an ad's dislike options in a custom dialog. The constructor flattens nested options into
 * one list, and onCreate binds that list to the layout's list view through WordAdapter. Tapping a
 * row closes the dialog and then passes the chosen FilterWord to the callback, if one is set.
 */
package ads.dislike.custom;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.dislike.TTDislikeListView;
import com.selraro.idiom.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 该类是一个自定义的Dialog,用来显示TTAdDislike的内容
 */
public class CustomDislikeDialog extends TTDislikeDialogAbstract {

    //dislike内容数据
    private final List<FilterWord> filterWords;
    //回调接口
    private OnWordSelectedListener callback;

    /**
     * The stored list is built by flattenWords, so a null argument becomes an empty list and the
     * field is never null.
     */
    public CustomDislikeDialog(@NonNull Context context, List<FilterWord> filterWords) {
        super(context);
        this.filterWords = flattenWords(filterWords);
    }

    @Override
    public int[] getTTDislikeListViewIds() {
        // get the id of the listview's in your layout file.
        // 返回值数组里应该包含你原来DislikeDialog中ListView的id
        return new int[]{R.id.lv_dislike_custom};
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dlg_dislike_custom;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The lookup below expects the content to hold lv_dislike_custom, the layout named by
        // getLayoutId, so it runs after the base setup.
        super.onCreate(savedInstanceState);
        TTDislikeListView listView = findViewById(R.id.lv_dislike_custom);
        listView.setAdapter(new WordAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The dialog closes before the callback runs, so it closes even when no callback
                // is set or the callback throws.
                dismiss();
                if (callback != null) {
                    FilterWord filterWord = null;
                    // If the lookup or cast fails, the error is swallowed and the callback
                    // receives null, so listeners must accept a null word.
                    try {
                        filterWord = (FilterWord) adapterView.getAdapter().getItem(position);
                    } catch (Throwable e) { }

                    callback.onWordSelected(filterWord);
                }
            }
        });
    }

    /**
     * The callback is read at click time, so it can be set before or after the dialog is shown;
     * null disables notification.
     */
    public void setCallback(OnWordSelectedListener callback) {
        this.callback = callback;
    }

    public interface OnWordSelectedListener {
        /**
         * word 中包含被点击的过滤项
         * @param word
         */
        void onWordSelected(FilterWord word);
    }

    /**
     * 展开二级选项对象
     *
     * @param filterWords 过滤词汇
     */
    private List<FilterWord> flattenWords(List<FilterWord> filterWords) {
        // Options that have second-level choices are replaced by their flattened children, and the
        // parent itself is dropped. For example, A with options [B, C] followed by D gives [B, C,
        // D]. A null list at any depth adds nothing.
        List<FilterWord> result = new ArrayList<>();
        if (filterWords != null) {
            for (FilterWord word : filterWords) {
                if (word.hasSecondOptions()) {
                    result.addAll(flattenWords(word.getOptions()));
                } else {
                    result.add(word);
                }
            }
        }

        return result;
    }

    public class WordAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // After construction filterWords is not null, so the count is the size of the
            // flattened list.
            return filterWords == null ? 0 : filterWords.size();
        }

        @Override
        public Object getItem(int position) {
            // A position outside 0..size-1 makes List.get throw IndexOutOfBoundsException.
            return filterWords == null ? null : filterWords.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is the position itself.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new TextView is built for every row and convertView is never reused; the padding
            // of 40 is in raw pixels.
            FilterWord word = (FilterWord) getItem(position);

            //可以自定义布局文件
            TextView v = new TextView(getContext());
            v.setPadding(40, 40, 40, 40);
            v.setTextColor(Color.BLACK);
            v.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            v.setText(word.getName());
            return v;
        }
    }
}
