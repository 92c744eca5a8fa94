/*
 * Declares the contract for a star rating control: a float rating over a number of stars, padding
 * between the stars, and filled and empty star images given either as Drawable objects or as
 * resource ids. It is visible only inside the utilities package.
 */
package com.dalbenex.spellbee.utilities;

import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;

interface SimpleRatingBar {

    void setRating(float rating);

    float getRating();

    void setNumStars(int numStars);

    int getNumStars();

    void setStarPadding(int padding);

    int getStarPadding();

    void setFilledDrawable(Drawable filledDrawable);

    void setEmptyDrawable(Drawable emptyDrawable);

    void setFilledDrawableRes(@DrawableRes int drawableResId);

    void setEmptyDrawableRes(@DrawableRes int drawableResId);
}
