/*
 * Renders suggestion rows from a Cursor in which column 1 holds the row's data type, column 2 its
 * display text, column 3 a target item number and column 4 a parcel-marshalled SectionViewModel.
 * dataTypeToViewType turns the type string into a view type, which decides the layout and decides
 * how handleSuggestionClicked turns a tap into one of three listener callbacks. Header, item,
 * history and search-result rows all display the column 2 text.
 */
package com.rennovio.anayasa.adapters;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennovio.anayasa.R;
import com.rennovio.anayasa.viewmodels.SectionViewModel;
import com.utility.ParcelableUtil;

import java.util.HashMap;

public class AutoCompleteAdapter extends CursorAdapter {

    /**
     * Shared by all instances and filled once by the static block below. A type string missing
     * from it makes get return null, and unboxing that null to int throws NullPointerException.
     */
    public static HashMap<String, Integer> dataTypeToViewType;
    public static String DATA_TYPE_ITEM = "item";
    public static String DATA_TYPE_HEADER = "header";
    public static String DATA_TYPE_HISTORY_ITEM = "search-history";
    public static String DATA_TYPE_SEARCH_RESULT = "search-search-result";
    public static int VIEW_TYPE_ITEM = 1;
    public static int VIEW_TYPE_HEADER = 2;
    public static int VIEW_TYPE_SEARCH_HISTORY = 3;
    public static int VIEW_TYPE_SEARCH_RESULT = 4;

    static {
        dataTypeToViewType = new HashMap<>();
        dataTypeToViewType.put(DATA_TYPE_ITEM, VIEW_TYPE_ITEM);
        dataTypeToViewType.put(DATA_TYPE_HEADER, VIEW_TYPE_HEADER);
        dataTypeToViewType.put(DATA_TYPE_HISTORY_ITEM, VIEW_TYPE_SEARCH_HISTORY);
        dataTypeToViewType.put(DATA_TYPE_SEARCH_RESULT, VIEW_TYPE_SEARCH_RESULT);
    }

    private AutoCompleteActionListener listener;

    public interface AutoCompleteActionListener {
        void onAutoCompleteSectionClicked(SectionViewModel section);

        void onItemClicked(int targetItemNo);

        void onSearchHistoryItemClicked(String searchString);
    }

    public AutoCompleteAdapter(Context context, Cursor c) {
        super(context, c, false);
    }

    @Override
    public int getViewTypeCount() {
        // Returns 5 so that view types 1 to 4 all stay below the count, since each type value must
        // be less than getViewTypeCount.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        // CursorAdapter's getItem returns the cursor already moved to that position, so reading
        // its columns gives that row's values.
        Cursor cursor = (Cursor) getItem(position);
        return getItemViewType(cursor);
    }

    private int getItemViewType(Cursor cursor) {
        String type = cursor.getString(1);
        return dataTypeToViewType.get(type);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        int viewType = getItemViewType(cursor);
        // Only header rows get their own layout; the other three types share
        // list_item_autocomplete.
        return viewType == VIEW_TYPE_ITEM ? inflater.inflate(R.layout.list_item_autocomplete, parent, false) :
                viewType == VIEW_TYPE_HEADER ? inflater.inflate(R.layout.list_item_autocomplete_header, parent, false) :
                        viewType == VIEW_TYPE_SEARCH_HISTORY ? inflater.inflate(R.layout.list_item_autocomplete, parent, false) :
                                inflater.inflate(R.layout.list_item_autocomplete, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        String dataType = cursor.getString(1);
        if (DATA_TYPE_ITEM.equals(dataType)) {
            bindItem(view, cursor);
        } else if (DATA_TYPE_HEADER.equals(dataType)) {
            bindHeader(view, cursor);
        } else if (DATA_TYPE_HISTORY_ITEM.equals(dataType)) {
            bindSearchHistory(view, cursor);
        } else {
            bindSearchHistory(view, cursor);
        }
    }

    private void bindSearchHistory(View view, Cursor cursor) {
        TextView txt = view.findViewById(R.id.txt);
        txt.setText(cursor.getString(2));
    }

    private void bindHeader(View view, Cursor cursor) {
        // Any click listener left on the header view is removed.
        view.setOnClickListener(null);
        TextView txt = view.findViewById(R.id.txt);
        txt.setText(cursor.getString(2));
    }

    private void bindItem(View view, Cursor cursor) {
        TextView txt = view.findViewById(R.id.txt);
        txt.setText(cursor.getString(2));
    }

    /**
     * Headers match no branch, so tapping one does nothing. Example: an item row with 42 in column
     * 3 calls onItemClicked(42); a search-result row rebuilds its SectionViewModel from the column
     * 4 bytes.
     */
    public void handleSuggestionClicked(int position) {
        Cursor cursor = (Cursor) getItem(position);
        int itemViewType = getItemViewType(cursor);
        if (itemViewType == VIEW_TYPE_ITEM) {
            int targetItemNo = cursor.getInt(3);
            onItemClicked(targetItemNo);
        } else if (itemViewType == VIEW_TYPE_SEARCH_RESULT) {
            byte[] sectionObjectSerialized = cursor.getBlob(4);
            SectionViewModel sectionObject = ParcelableUtil.unmarshall(sectionObjectSerialized, SectionViewModel.CREATOR);
            onSectionClicked(sectionObject);
        } else if (itemViewType == VIEW_TYPE_SEARCH_HISTORY) {
            onSearchHistoryItemClicked(cursor.getString(2));
        }
    }

    /**
     * The listener is only set through setListener, not the constructor, so callbacks are dropped
     * until it is called.
     */
    private void onSectionClicked(SectionViewModel section) {
        if (listener != null) {
            listener.onAutoCompleteSectionClicked(section);
        }
    }

    private void onItemClicked(int targetItemNo) {
        if (listener != null) {
            listener.onItemClicked(targetItemNo);
        }
    }

    private void onSearchHistoryItemClicked(String searchString) {
        if (listener != null) {
            listener.onSearchHistoryItemClicked(searchString);
        }
    }

    public void setListener(AutoCompleteActionListener listener) {
        this.listener = listener;
    }
}
