// Stand-in for the SwipeMenuListView library (com.baoyz), which no registry here serves:
// a ListView whose rows, swiped leftward, show beside them the items its SwipeMenuCreator adds
// for the row's view type; tapping an item reports (row position, menu, item index) to the
// OnMenuItemClickListener and then closes the menu. At most one row is open at a time.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public interface OnSwipeListener {
        void onSwipeStart(int position);
        void onSwipeEnd(int position);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    private OnSwipeListener onSwipeListener;
    private float downX, downY;
    private int downPosition = INVALID_POSITION;
    private boolean swiping;
    private Row openRow;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        this.onSwipeListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        openRow = null;
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return trackSwipe(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return trackSwipe(ev) || super.onTouchEvent(ev);
    }

    /** Follows one touch; returns true for the events of a horizontal swipe, which it consumes. */
    private boolean trackSwipe(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            downPosition = pointToPosition((int) downX, (int) downY);
            swiping = false;
            if (openRow != rowAt(downPosition)) {
                closeMenu();
            }
        } else if (action == MotionEvent.ACTION_MOVE && !swiping) {
            float dx = ev.getX() - downX;
            if (downPosition == INVALID_POSITION || Math.abs(dx) <= Math.abs(ev.getY() - downY)
                    || Math.abs(dx) <= ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                return false;
            }
            swiping = true;
            // The list drops its pressed row and any pending tap or long press.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
            if (onSwipeListener != null) {
                onSwipeListener.onSwipeStart(downPosition);
            }
            closeMenu();
            Row row = rowAt(downPosition);
            // Here the menu appears whole and at once as soon as a leftward move passes the touch
            // slop, and it stays open on release. In the library, the menu follows the finger and,
            // on release, either opens or slides shut depending on how far it was dragged.
            if (dx < 0 && row != null && row.menuView.getChildCount() > 0) {
                row.menuView.setVisibility(VISIBLE);
                openRow = row;
            }
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && swiping) {
            swiping = false;
            if (onSwipeListener != null) {
                onSwipeListener.onSwipeEnd(downPosition);
            }
            return true;
        }
        return swiping;
    }

    private Row rowAt(int position) {
        View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
        return child instanceof Row ? (Row) child : null;
    }

    private void closeMenu() {
        if (openRow != null) {
            openRow.menuView.setVisibility(GONE);
            openRow = null;
        }
    }

    /** A row: the adapter's own view (weight 1) followed by its menu, hidden until swiped. */
    private class Row extends LinearLayout {
        final LinearLayout menuView;
        View content;
        SwipeMenu menu;
        int position;

        Row(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            menuView = new LinearLayout(context);
            menuView.setVisibility(GONE);
            addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }

        void bind(int position, View newContent, int viewType) {
            this.position = position;
            if (newContent != content) {
                removeView(content);
                content = newContent;
                addView(content, 0, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            }
            if (openRow == this) {
                closeMenu();
            }
            menuView.removeAllViews();
            menu = new SwipeMenu(viewType);
            if (menuCreator != null) {
                menuCreator.create(menu);
            }
            for (int i = 0; i < menu.items.size(); i++) {
                SwipeMenuItem item = menu.items.get(i);
                ImageView itemView = new ImageView(getContext());
                itemView.setBackground(item.background);
                itemView.setImageDrawable(item.icon);
                itemView.setScaleType(ImageView.ScaleType.CENTER);
                final int index = i;
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ((onMenuItemClickListener == null
                                || !onMenuItemClickListener.onMenuItemClick(Row.this.position, menu, index))
                                && openRow == Row.this) {
                            closeMenu();
                        }
                    }
                });
                menuView.addView(itemView, new LayoutParams(item.width, LayoutParams.MATCH_PARENT));
            }
        }
    }

    /** Hands every call to the given adapter (no headers or footers), wrapping each row in a Row. */
    private class MenuAdapter extends HeaderViewListAdapter {
        MenuAdapter(ListAdapter adapter) {
            super(null, null, adapter);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Row row = convertView instanceof Row ? (Row) convertView : new Row(getContext());
            ListAdapter adapter = getWrappedAdapter();
            row.bind(position, adapter.getView(position, row.content, parent), adapter.getItemViewType(position));
            return row;
        }
    }
}
