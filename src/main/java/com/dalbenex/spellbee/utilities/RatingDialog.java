/*
 * Collects the totals and the listener through setters, then builds and shows a new Dialog on each
 * showDialog call, reading the values at that moment. Both ways of closing end in the one dismiss
 * listener, so the button only dismisses and the listener alone notifies the caller.
 */
package com.dalbenex.spellbee.utilities;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.dalbenex.spellbee.R;

/**
 * End-of-game dialog: the score of the total as "score / total" and as stars, one star a word.
 * Closing it, by its button or by back, calls the listener's onDismiss once.
 */
public class RatingDialog {
    private Context context;
    private NotificationListener notificationListener;
    private int totalQuestions;
    private int totalCorrectQuestions;

    public interface NotificationListener {
        void onDismiss();
    }

    public RatingDialog(Context context) {
        this.context = context;
    }

    public void setNotificationDialogListener(NotificationListener notificationListener) {
        this.notificationListener = notificationListener;
    }

    public void setTotalQuestions(int totalQuestions) {
        this.totalQuestions = totalQuestions;
    }

    public void setTotalCorrectQuestions(int totalCorrectQuestions) {
        this.totalCorrectQuestions = totalCorrectQuestions;
    }

    public void showDialog() {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_rating);
        ((TextView) dialog.findViewById(R.id.txt_rating_score))
                .setText(totalCorrectQuestions + " / " + totalQuestions);
        // The layout must give this id a view that implements SimpleRatingBar, or the cast throws.
        SimpleRatingBar ratingBar = (SimpleRatingBar) dialog.findViewById(R.id.rating_stars);
        // One star per question, so 3 questions with 2 correct give "2 / 3" and three stars, two
        // of them filled.
        ratingBar.setNumStars(totalQuestions);
        ratingBar.setRating(totalCorrectQuestions);
        dialog.findViewById(R.id.btn_rating_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // A listener must have been set before the dialog closes, since it is called here
                // without a null check.
                notificationListener.onDismiss();
            }
        });
        dialog.show();
    }
}
