/*
 * Stand-in for TableView of de.codecrafters.tableview (SortableTableView), which no registry here
 * serves: one header row from its TableHeaderAdapter, then one scrolling row a data item from its
 * TableDataAdapter, each row split into setColumnCount equal columns.
 */
package de.codecrafters.tableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class TableView extends LinearLayout {

    private final LinearLayout headerRow;
    private final LinearLayout body;
    private int columnCount;
    private TableHeaderAdapter headerAdapter;
    private TableDataAdapter<?> dataAdapter;

    public TableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        headerRow = new LinearLayout(context);
        addView(headerRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        body = new LinearLayout(context);
        body.setOrientation(VERTICAL);
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(body);
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
        render();
    }

    public void setHeaderAdapter(TableHeaderAdapter headerAdapter) {
        this.headerAdapter = headerAdapter;
        render();
    }

    public void setDataAdapter(TableDataAdapter<?> dataAdapter) {
        this.dataAdapter = dataAdapter;
        render();
    }

    private void render() {
        headerRow.removeAllViews();
        body.removeAllViews();
        for (int column = 0; headerAdapter != null && column < columnCount; column++)
            addCell(headerRow, headerAdapter.getHeaderView(column, headerRow));
        // All rows are built at once inside a ScrollView, whereas the library's body is a
        // recycling ListView that makes cells only for the visible rows.
        for (int row = 0; dataAdapter != null && row < dataAdapter.getRowCount(); row++) {
            LinearLayout rowLayout = new LinearLayout(getContext());
            for (int column = 0; column < columnCount; column++)
                addCell(rowLayout, dataAdapter.getCellView(row, column, rowLayout));
            body.addView(rowLayout);
        }
    }

    private static void addCell(LinearLayout row, View cell) {
        row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }
}
