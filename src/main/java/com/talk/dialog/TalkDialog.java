/*
 * Adds a builder field for a title background colour resource, which the constructor applies once
 * the base dialog is built. Also adds a button callback that passes the TalkDialog itself to
 * negative-button handlers.
 */
package com.talk.dialog;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * The app's dialog: a MaterialDialog whose title can sit on a coloured band.
 */
public class TalkDialog extends MaterialDialog {

    protected TalkDialog(Builder builder) {
        super(builder);
        // 0 means no resource was set, so the title frame keeps its default background.
        if (builder.titleBackgroundColorRes != 0) {
            titleFrame.setBackgroundResource(builder.titleBackgroundColorRes);
        }
    }

    public static class Builder extends MaterialDialog.Builder {
        private int titleBackgroundColorRes;

        public Builder(Context context) {
            super(context);
        }

        /**
         * Overridden only to return this Builder, so chained calls can still reach
         * titleBackgroundColorRes and build.
         */
        @Override
        public Builder title(int titleRes) {
            super.title(titleRes);
            return this;
        }

        @Override
        public Builder titleColorRes(int colorRes) {
            super.titleColorRes(colorRes);
            return this;
        }

        public Builder titleBackgroundColorRes(int colorRes) {
            titleBackgroundColorRes = colorRes;
            return this;
        }

        @Override
        public TalkDialog build() {
            return new TalkDialog(this);
        }
    }

    /**
     * Hands the button presses on with the TalkDialog they came from.
     */
    public abstract static class ButtonCallback extends MaterialDialog.ButtonCallback {

        @Override
        public final void onNegative(MaterialDialog dialog) {
            // The cast holds for dialogs built by this Builder. Subclasses override the TalkDialog
            // overload, which does nothing by default.
            onNegative((TalkDialog) dialog);
        }

        public void onNegative(TalkDialog dialog) {
        }
    }
}
