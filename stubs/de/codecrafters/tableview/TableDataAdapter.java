/*
 * Stand-in for TableDataAdapter of de.codecrafters.tableview (SortableTableView), which no
 * registry here serves: holds one data item a row and makes the view of each cell.
 */
package de.codecrafters.tableview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class TableDataAdapter<T> {

    private final Context context;
    private final T[] data;

    public TableDataAdapter(Context context, T[] data) {
        this.context = context;
        this.data = data;
    }

    public Context getContext() {
        return context;
    }

    public T getRowData(int rowIndex) {
        return data[rowIndex];
    }

    int getRowCount() {
        return data.length;
    }

    public abstract View getCellView(int rowIndex, int columnIndex, ViewGroup parentView);
}
