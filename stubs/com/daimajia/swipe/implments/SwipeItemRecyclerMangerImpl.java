// Stand-in for the swipe layout library, which is not served here: remembers which adapter positions are open, puts
// a recycled row's SwipeLayout back in its position's state on bind, and in Single mode closes the other rows when
// one starts to open.
package com.daimajia.swipe.implments;

import android.view.View;
import android.view.ViewGroup;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.util.Attributes;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The library's constructor takes the adapter; this stub is built without one.
 */
public class SwipeItemRecyclerMangerImpl {
    private Attributes.Mode mode = Attributes.Mode.Single;
    private final Set<Integer> openPositions = new HashSet<>();
    private final Map<SwipeLayout, PositionListener> shownLayouts = new WeakHashMap<>();

    public void setMode(Attributes.Mode mode) {
        this.mode = mode;
        openPositions.clear();
    }

    public void bindView(View target, int position) {
        SwipeLayout layout = findSwipeLayout(target);
        if (layout == null) {
            return;
        }
        PositionListener listener = shownLayouts.get(layout);
        if (listener == null) {
            listener = new PositionListener();
            layout.addSwipeListener(listener);
            shownLayouts.put(layout, listener);
        }
        listener.position = position;
        if (openPositions.contains(position)) {
            layout.open(false, false);
        } else {
            layout.close(false, false);
        }
    }

    public void closeAllItems() {
        openPositions.clear();
        for (SwipeLayout layout : new ArrayList<>(shownLayouts.keySet())) {
            layout.close();
        }
    }

    /**
     * Takes the first SwipeLayout found depth first, whereas the library finds the row's layout by
     * the view id the adapter's getSwipeLayoutResourceId returns for the position.
     */
    private static SwipeLayout findSwipeLayout(View view) {
        if (view instanceof SwipeLayout) {
            return (SwipeLayout) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                SwipeLayout found = findSwipeLayout(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private class PositionListener extends SimpleSwipeListener {
        int position;

        @Override
        public void onStartOpen(SwipeLayout layout) {
            if (mode == Attributes.Mode.Single) {
                for (SwipeLayout other : new ArrayList<>(shownLayouts.keySet())) {
                    if (other != layout) {
                        other.close();
                    }
                }
            }
        }

        @Override
        public void onOpen(SwipeLayout layout) {
            if (mode == Attributes.Mode.Single) {
                openPositions.clear();
            }
            openPositions.add(position);
        }

        @Override
        public void onClose(SwipeLayout layout) {
            openPositions.remove(position);
        }
    }
}
