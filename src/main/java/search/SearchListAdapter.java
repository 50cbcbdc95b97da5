/*
 * Shows a list of strings in a RecyclerView and narrows it by a text query. The constructor keeps
 * two copies of the given list: items stays the full set, and filteredItems is what rows are bound
 * from. SearchFilter matches items case-insensitively on a worker thread, then publishResults
 * swaps in the new filteredItems and redraws. Each row splits its item into a title and a
 * subtitle, and a click hands the subtitle text to the ItemClickListener.
 */
package search;

import app.resid.LayoutIds2;
import app.resid.StringDecoder;
import app.resid.ViewIds;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class SearchListAdapter extends RecyclerView.Adapter implements Filterable {
    private SearchFilter filter;
    private ArrayList<String> items;
    private ArrayList<String> filteredItems;
    private ItemClickListener listener;
    private LayoutInflater inflater;

    public SearchListAdapter(Activity activity, ArrayList<String> items, ItemClickListener listener) {
        this.listener = listener;
        this.inflater = LayoutInflater.from(activity);
        // Both lists are copies, so later changes to the caller's list do not reach the adapter.
        this.items = new ArrayList<>(items);
        this.filteredItems = new ArrayList<>(items);
    }

    private void onItemClicked(RecyclerView.ViewHolder target, View view) {
        if (listener != null) {
            // The listener receives the subtitle part, not the title; with a null listener, clicks
            // do nothing.
            listener.onItemClick("" + ((ItemViewHolder) target).getSubtitleView().getText().toString());
        }
    }

    @Override
    public int getItemCount() {
        return filteredItems.size();
    }

    @Override
    public Filter getFilter() {
        // Created lazily once and reused for every query.
        if (filter == null) {
            filter = new SearchFilter();
        }
        return filter;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The lambda reads the holder's subtitle when the click happens, so it reflects whatever
        // item the row holds at that time.
        viewHolder.itemView.setOnClickListener(v -> onItemClicked(viewHolder, v));

        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        String item = filteredItems.get(position);
        // Items without the separator, or with nothing after it, show the item with an empty
        // subtitle, so a recycled row keeps no earlier text.
        String[] strings = item.split(StringDecoder.decode("Xw==", "Y4w77lhS"));
        holder.getTitleView().setText(strings[0]);
        holder.getSubtitleView().setText(strings.length > 1 ? strings[1] : "");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = inflater.inflate(LayoutIds2.listItem, viewGroup, false);
        return new ItemViewHolder(itemView);
    }

    public interface ItemClickListener {
        void onItemClick(String value);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView subtitleView;

        ItemViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(ViewIds.titleText);
            subtitleView = (TextView) view.findViewById(ViewIds.subtitleText);
        }

        TextView getTitleView() {
            return titleView;
        }

        TextView getSubtitleView() {
            return subtitleView;
        }
    }

    class SearchFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {

            ArrayList<String> tmpList = new ArrayList<>();
            FilterResults filterResults = new FilterResults();
            String query = charSequence.toString();

            // An empty query returns the full items list itself rather than a copy, so
            // filteredItems then shares it.
            if (query.isEmpty()) {
                filterResults.count = items.size();
                filterResults.values = items;
                return filterResults;
            } else {
                for (int i = 0; i < items.size(); i++) {
                    // Matching is a substring test after lowercasing both sides, so a query ApP
                    // matches the item my apple.
                    if (items.get(i).toLowerCase().contains(query.toLowerCase())) {
                        tmpList.add(items.get(i));
                    }
                }
            }
            filterResults.values = tmpList;
            filterResults.count = tmpList.size();

            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Filter runs this on the UI thread; it replaces the list wholesale before notifying,
            // so every visible row rebinds.
            filteredItems = (ArrayList<String>) filterResults.values;
            notifyDataSetChanged();
        }
    }
}
