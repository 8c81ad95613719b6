// Stand-in for the Snacky library: builds a material Snackbar.
package de.mateware.snacky;

import android.app.Activity;
import com.google.android.material.snackbar.Snackbar;

public class Snacky {
    public static final int LENGTH_INDEFINITE = Snackbar.LENGTH_INDEFINITE;

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private Activity activity;
        private CharSequence text;
        private int duration;
        private int actionText;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setText(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public Builder setActionText(int resId) {
            this.actionText = resId;
            return this;
        }

        public Snackbar warning() {
            Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content), text, duration);
            if (actionText != 0) {
                snackbar.setAction(actionText, v -> snackbar.dismiss());
            }
            snackbar.getView().setBackgroundColor(0xFFFFA000);
            return snackbar;
        }
    }
}
