/*
 * Keeps the rating, star count, padding and the two images as fields. Every setter stores its
 * value, then throws away and rebuilds the whole row, so the shown stars always match the latest
 * settings. Setting several values one after another rebuilds the row once per call.
 */
package com.dalbenex.spellbee.utilities;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of numStars star images: the first stars, as many as the rating reaches, are filled and
 * the rest empty. The framework's big star images serve until other drawables are set.
 */
public class StarRatingBar extends LinearLayout implements SimpleRatingBar {
    private float rating;
    /**
     * Used until setNumStars is called; a count of zero or less leaves the row empty.
     */
    private int numStars = 5;
    private int starPadding;
    private Drawable filledDrawable, emptyDrawable;

    public StarRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        filledDrawable = context.getResources().getDrawable(android.R.drawable.star_big_on);
        emptyDrawable = context.getResources().getDrawable(android.R.drawable.star_big_off);
        // The rating starts at 0, so the first row is five empty stars.
        refreshStars();
    }

    /**
     * Builds the stars again; each gets its own copy of the drawable.
     */
    private void refreshStars() {
        // Without this, each rebuild would add its stars after the old ones.
        removeAllViews();
        for (int i = 0; i < numStars; i++) {
            // Only whole stars fill. With a rating of 2.5, stars 1 and 2 are filled (2 <= 2.5) and
            // star 3 is not (3 > 2.5); a rating above numStars fills them all.
            Drawable drawable = i + 1 <= rating ? filledDrawable : emptyDrawable;
            ImageView star = new ImageView(getContext());
            // A Drawable holds one set of bounds and one callback, so one instance shared across
            // several ImageViews would let them disturb each other.
            star.setImageDrawable(drawable.getConstantState().newDrawable());
            star.setPadding(starPadding, 0, starPadding, 0);
            addView(star);
        }
    }

    @Override
    public void setRating(float rating) {
        this.rating = rating;
        refreshStars();
    }

    @Override
    public float getRating() {
        return rating;
    }

    @Override
    public void setNumStars(int numStars) {
        this.numStars = numStars;
        refreshStars();
    }

    @Override
    public int getNumStars() {
        return numStars;
    }

    @Override
    public void setStarPadding(int padding) {
        starPadding = padding;
        refreshStars();
    }

    @Override
    public int getStarPadding() {
        return starPadding;
    }

    @Override
    public void setFilledDrawable(Drawable filledDrawable) {
        this.filledDrawable = filledDrawable;
        refreshStars();
    }

    @Override
    public void setEmptyDrawable(Drawable emptyDrawable) {
        this.emptyDrawable = emptyDrawable;
        refreshStars();
    }

    @Override
    public void setFilledDrawableRes(@DrawableRes int drawableResId) {
        setFilledDrawable(getResources().getDrawable(drawableResId));
    }

    @Override
    public void setEmptyDrawableRes(@DrawableRes int drawableResId) {
        setEmptyDrawable(getResources().getDrawable(drawableResId));
    }
}
