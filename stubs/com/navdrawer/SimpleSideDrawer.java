// Stand-in for com.navdrawer.SimpleSideDrawer (the SimpleSideDrawer library, not served here):
// a FrameLayout that takes over an Activity's content view and keeps a menu "behind" it on the
// right-hand side. Only the members bpnote calls are here.
package com.navdrawer;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;

public class SimpleSideDrawer extends FrameLayout {

    /** Share of the screen width the right-hand menu takes when it is open. */
    private static final float BEHIND_WIDTH_RATIO = 0.8f;

    /** Holds the views the activity had as its content; it slides aside to show the menu. */
    private final FrameLayout mAboveView;
    /** Holds the menu set by setRightBehindContentView; hidden while the drawer is closed. */
    private final FrameLayout mRightBehindView;

    private boolean mClosed = true;

    /**
     * Moves the activity's current content into this drawer and puts the drawer in its place.
     */
    public SimpleSideDrawer(Activity activity) {
        super(activity);

        mRightBehindView = new FrameLayout(activity);
        mRightBehindView.setVisibility(View.GONE);
        int behindWidth = (int) (activity.getResources().getDisplayMetrics().widthPixels * BEHIND_WIDTH_RATIO);
        LayoutParams behindParams = new LayoutParams(behindWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        behindParams.gravity = Gravity.END;

        mAboveView = new FrameLayout(activity);

        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        while (content.getChildCount() > 0) {
            View child = content.getChildAt(0);
            ViewGroup.LayoutParams childParams = child.getLayoutParams();
            content.removeViewAt(0);
            mAboveView.addView(child, childParams);
        }

        // behind first, so the content is drawn over it
        addView(mRightBehindView, behindParams);
        addView(mAboveView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Inflates the given layout as the right-hand menu (replacing any earlier one) and returns it.
     * The menu stays hidden until the right side is opened.
     */
    public View setRightBehindContentView(@LayoutRes int layout) {
        mRightBehindView.removeAllViews();
        View behind = LayoutInflater.from(getContext()).inflate(layout, mRightBehindView, false);
        mRightBehindView.addView(behind);
        return behind;
    }

    /** True while neither side is open. */
    public boolean isClosed() {
        return mClosed;
    }

    /** Opens the right-hand menu if it is closed, closes it if it is open. */
    public void toggleRightDrawer() {
        if (mClosed) {
            openRightSide();
        } else {
            closeRightSide();
        }
    }

    /** Slides the content back over the right-hand menu and hides the menu. */
    public void closeRightSide() {
        close();
    }

    /**
     * Closes the drawer. This drawer has only the right-hand menu, and the content has one
     * position, so closing the left side brings the content back just as closeRightSide does.
     */
    public void closeLeftSide() {
        close();
    }

    private void openRightSide() {
        mRightBehindView.setVisibility(View.VISIBLE);
        int width = mRightBehindView.getWidth();
        if (width == 0) {
            width = mRightBehindView.getLayoutParams().width;
        }
        mAboveView.setTranslationX(-width);
        mClosed = false;
    }

    private void close() {
        mAboveView.setTranslationX(0f);
        mRightBehindView.setVisibility(View.GONE);
        mClosed = true;
    }
}
