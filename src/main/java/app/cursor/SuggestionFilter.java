/*
 * Android Filter behind the search suggestions. The Filter framework runs performFiltering on a
 * worker thread, and there it asks the SearchSuggestionAdapter owner for a cursor that matches the
 * typed text. publishResults, run on the UI thread, swaps that cursor into the adapter, and
 * convertResultToString turns a chosen row back into text through the same adapter.
 */
package app.cursor;

import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.Filter;

import search.SearchSuggestionAdapter;

public final class SuggestionFilter extends Filter {
    public final CursorFilterOwner owner;

    public SuggestionFilter(CursorFilterOwner owner) {
        this.owner = owner;
    }

    @Override
    public final CharSequence convertResultToString(Object result) {
        Cursor cursor = (Cursor) result;
        return ((SearchSuggestionAdapter) this.owner).convertToString(cursor);
    }

    @Override
    public final Filter.FilterResults performFiltering(CharSequence constraint) {
        SearchSuggestionAdapter adapter = (SearchSuggestionAdapter) this.owner;
        String query = "";
        Cursor cursor = null;
        if (constraint != null) {
            query = constraint.toString();
        }
        View anchorView = adapter.anchorView;
        // Only query while the anchor view is actually shown
        if (anchorView.getVisibility() == 0 && anchorView.getWindowVisibility() == 0) {
            try {
                Cursor queryResult = adapter.runQuery(adapter.queryProvider, query);
                if (queryResult != null) {
                    queryResult.getCount();
                    cursor = queryResult;
                }
            } catch (RuntimeException e) {
                Log.w("SuggestionsAdapter", "Search suggestions query threw an exception.", e);
            }
        }
        Filter.FilterResults filterResults = new Filter.FilterResults();
        if (cursor != null) {
            filterResults.count = cursor.getCount();
            filterResults.values = cursor;
        } else {
            filterResults.count = 0;
            filterResults.values = null;
        }
        return filterResults;
    }

    @Override
    public final void publishResults(CharSequence constraint, Filter.FilterResults filterResults) {
        CursorFilterOwner filterOwner = this.owner;
        Cursor cursor = ((CursorListAdapter) filterOwner).cursor;
        Object values = filterResults.values;
        // Null values or the cursor the adapter already holds are ignored. An empty or failed
        // query therefore leaves the current suggestions in place, and the live cursor is never
        // passed back to changeCursor.
        if (values != null && values != cursor) {
            SearchSuggestionAdapter adapter = (SearchSuggestionAdapter) filterOwner;
            adapter.changeCursor((Cursor) values);
        }
    }
}
