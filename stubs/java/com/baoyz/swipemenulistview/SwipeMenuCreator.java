// Stand-in for the SwipeMenuListView library (com.baoyz), which no registry here serves:
// the list asks its creator for the menu items of each row, by the row's view type.
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
