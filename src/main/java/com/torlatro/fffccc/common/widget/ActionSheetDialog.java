/*
 * Builds a bottom sheet of text rows with a cancel button under them. builder() inflates the
 * layout and creates the Dialog, addSheetItems() appends one row per string into the items layout,
 * and show() displays it. The calls must come in that order, because the other two use the dialog
 * and layout that builder() creates.
 */
package com.torlatro.fffccc.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlatro.fffccc.R;

/**
 * A list of choices that slides up from the bottom, with a cancel button under it.
 * Use: {@code new ActionSheetDialog(ctx).builder().addSheetItems(items, listener).show()}.
 */
public class ActionSheetDialog {

    private final Context context;
    private Dialog dialog;
    private LinearLayout itemsLayout;

    public interface OnSheetItemClickListener {
        void onItemClick(int position);
    }

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    /**
     * Builds the dialog; call it before adding items.
     */
    public ActionSheetDialog builder() {
        // Inflated with no parent because the dialog takes this view as its whole content below.
        View view = LayoutInflater.from(context).inflate(R.layout.common_action_sheet, null);
        itemsLayout = view.findViewById(R.id.common_action_sheet_items_ll);
        // The cancel button only closes the dialog; no listener is told.
        view.findViewById(R.id.common_action_sheet_cancel_tv).setOnClickListener(v -> dialog.dismiss());
        dialog = new Dialog(context, R.style.CommonActionSheetDialog);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            // Bottom gravity, a match-parent width and zero offsets pin the sheet across the foot
            // of the screen.
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.x = 0;
            lp.y = 0;
            window.setAttributes(lp);
        }
        return this;
    }

    /**
     * Adds one row per text; a tap closes the sheet and reports the row's index.
     */
    public ActionSheetDialog addSheetItems(String[] items, final OnSheetItemClickListener listener) {
        // An empty array adds no rows. A second call appends after the rows already there.
        for (int i = 0; i < items.length; i++) {
            final int position = i;
            // Inflating against itemsLayout without attaching gives the row that layout's params;
            // addView below attaches it.
            TextView item = (TextView) LayoutInflater.from(context)
                    .inflate(R.layout.common_action_sheet_item, itemsLayout, false);
            item.setText(items[i]);
            // The index is captured per row, so the third string reports 2. The sheet closes
            // before the listener runs.
            item.setOnClickListener(v -> {
                dialog.dismiss();
                if (listener != null) {
                    listener.onItemClick(position);
                }
            });
            itemsLayout.addView(item);
        }
        return this;
    }

    public void show() {
        dialog.show();
    }
}
