/*
 * Stand-in for TableHeaderAdapter of de.codecrafters.tableview (SortableTableView), which no
 * registry here serves: makes the header view of each column of a TableView.
 */
package de.codecrafters.tableview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class TableHeaderAdapter {

    private final Context context;

    public TableHeaderAdapter(Context context) {
        this.context = context;
    }

    public LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(context);
    }

    public abstract View getHeaderView(int columnIndex, ViewGroup parentView);
}
