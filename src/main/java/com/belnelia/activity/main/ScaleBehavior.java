/*
 * Shrinks and moves views inside a collapsing app bar as it scrolls off screen, acting as a
 * CoordinatorLayout behavior on the scrolling view. On each app bar change it takes the fraction
 * of the bar still visible as scale, from 1 fully shown down to 0. It walks the app bar's
 * CollapsingToolbarLayout children, then their ConstraintLayout children, and adjusts each child
 * by its tag. A "player" view is scaled with matching translations, "scale" and "top" views gain
 * size or top margin as the bar collapses, and every other child fades and is resized against the
 * app bar's measured size.
 */
package com.belnelia.activity.main;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import kotlin.jvm.internal.Intrinsics;

public final class ScaleBehavior extends AppBarLayout.ScrollingViewBehavior {
    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(child, "child");
        Intrinsics.checkNotNullParameter(dependency, "dependency");
        super.onDependentViewChanged(parent, child, dependency);
        // Only an AppBarLayout dependency triggers the adjustment, but true is returned for any
        // dependency.
        if (dependency instanceof AppBarLayout) {
            Rect rect = new Rect();
            dependency.getGlobalVisibleRect(rect);
            AppBarLayout totalScrollRange = (AppBarLayout)dependency;
            int appBarHeight = totalScrollRange.getHeight();
            // Capping at the bar height keeps scale at or below 1 even if the visible rect reports
            // more.
            int visibleHeight = Math.min(rect.bottom - rect.top, appBarHeight);
            // Example: a 400 px bar with 300 px visible gives scale 0.75; a zero-height bar gives
            // 0/0 = NaN.
            float scale = (float)visibleHeight / (float)appBarHeight;
            int i = 0;

            // the loops run up to and including the child count; getChildAt returns null past the end
            for(int childCount = totalScrollRange.getChildCount(); i <= childCount; ++i) {
                View childView = ((ViewGroup)dependency).getChildAt(i);
                if (childView instanceof CollapsingToolbarLayout) {
                    int j = 0;
                    CollapsingToolbarLayout toolbar = (CollapsingToolbarLayout)childView;

                    for(int toolbarChildCount = toolbar.getChildCount(); j <= toolbarChildCount; ++j) {
                        View childViewToolbar = toolbar.getChildAt(j);
                        if (childViewToolbar instanceof ConstraintLayout) {
                            int k = 0;
                            ConstraintLayout parentPlayerView = (ConstraintLayout)childViewToolbar;

                            for(int playerChildCount = parentPlayerView.getChildCount(); k <= playerChildCount; ++k) {
                                View counterView = parentPlayerView.getChildAt(k);
                                // Children of a ConstraintLayout carry
                                // ConstraintLayout.LayoutParams, which makes this cast hold.
                                ConstraintLayout.LayoutParams params = counterView != null ? (ConstraintLayout.LayoutParams)counterView.getLayoutParams() : null;
                                if (counterView != null) {
                                    Object tag = counterView.getTag();
                                    float divisor = (float)2;

                                    if (Intrinsics.areEqual(tag, "player")) {
                                        try {
                                            int width = counterView.getWidth();
                                            int height = counterView.getHeight();
                                            // For an 800×450 view at scale 0.75, translationX is
                                            // -(800-600)/2 = -100 and translationY is
                                            // (450-337.5)/2 = 56.25, offsetting half the lost size
                                            // on each axis.
                                            float translateXScaleX = -((float)width - (float)width * scale) / divisor;
                                            counterView.setTranslationX(translateXScaleX);
                                            float translateYScaleY = ((float)height - (float)height * scale) / divisor;
                                            counterView.setTranslationY(translateYScaleY);
                                            // A NaN scale falls back to 1, so the view is drawn
                                            // unscaled instead of vanishing.
                                            float scaleY = Float.isNaN(scale) ? 1.0F : scale;
                                            counterView.setScaleY(scaleY);
                                            float scaleX = Float.isNaN(scale) ? 1.0F : scale;
                                            counterView.setScaleX(scaleX);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        if (Intrinsics.areEqual(tag, "scale")) {
                                            int minWidth = counterView.getMinimumWidth();
                                            int minHeight = counterView.getMinimumHeight();
                                            // The view grows as the bar collapses: with minimum
                                            // width 100 and scale 0.75, padding is 25 and the
                                            // width becomes 125; at scale 1 it stays at the
                                            // minimum.
                                            int padding = (int)((float)minWidth * (1.0F - scale));
                                            int margin = (int)((float)minHeight * (1.0F - scale));
                                            if (params != null) {
                                                params.width = minWidth + padding;
                                            }

                                            if (params != null) {
                                                params.height = minHeight + margin;
                                            }
                                        } else if (Intrinsics.areEqual(tag, "top")) {
                                            int toolbarHeight = toolbar.getHeight();
                                            // A 200 px toolbar at scale 0.75 gives a top margin of
                                            // 50; it reaches the full toolbar height when the bar
                                            // is gone.
                                            int topMargin = (int)((float)toolbarHeight * (1.0F - scale));
                                            if (params != null) {
                                                params.topMargin = topMargin;
                                            }
                                        } else {
                                            float shrink = 1.0F - scale;
                                            // This equals 2 - 2·scale: at scale 0.75 alpha is 0.5,
                                            // at scale 0.5 it is 1, and at scale 1 it is 0.
                                            counterView.setAlpha(1.0F - (scale - shrink));
                                            int width = totalScrollRange.getMeasuredWidth();
                                            int height = totalScrollRange.getMeasuredHeight();
                                            float width0 = (float)width * (1.0F - scale);
                                            float height0 = (float)height * (1.0F - scale);
                                            // With a measured width of 1000 at scale 0.75, the
                                            // view is 250 wide with a 750 left margin, so it sits
                                            // at the right edge and widens leftward as the bar
                                            // collapses.
                                            int margin = (int)((float)width - width0);
                                            if (params != null) {
                                                params.width = (int)width0;
                                            }

                                            if (params != null) {
                                                params.leftMargin = margin;
                                            }

                                            if (params != null) {
                                                params.topMargin = (int)height0;
                                            }
                                        }

                                        // Reassigning the params asks for a new layout; the
                                        // "player" branch skips this because it changes only
                                        // transforms.
                                        counterView.setLayoutParams(params);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Returning true tells the CoordinatorLayout this behavior changed the child.
        return true;
    }

    public ScaleBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
