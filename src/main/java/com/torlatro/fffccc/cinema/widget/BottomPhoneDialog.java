/*
 * Shows a bottom dialog with one clickable row per phone number and passes the tapped number to a
 * PhoneClickListener before closing. setPhones must supply the list before the view is bound,
 * because bindView loops over it and a null list throws. The list goes into the saved-state bundle
 * and comes back in onCreate, so it survives re-creation. The listener is not saved, so after
 * re-creation a tap does nothing until setListener is called again.
 */
package com.torlatro.fffccc.cinema.widget;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlatro.fffccc.R;
import com.dravenix.base.dialog.BaseDialogFragment;

import java.util.ArrayList;

public class BottomPhoneDialog extends BaseDialogFragment {

    LinearLayout phoneLayout;
    TextView cancelTv;

    public PhoneClickListener listener;

    private ArrayList<String> phones;

    /**
     * Bundle key that onSaveInstanceState writes and onCreate reads; both must use the same
     * string.
     */
    private static final String KEY_PHONES = "phones";

    public void setListener(PhoneClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores from the bundle only when setPhones has not already given a list, so a list set
        // before creation takes priority over the saved one.
        if (savedInstanceState != null && phones == null) {
            phones = savedInstanceState.getStringArrayList(KEY_PHONES);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Skipped when no list was set, so onCreate later finds nothing under the key.
        if (phones != null) {
            outState.putStringArrayList(KEY_PHONES, phones);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void setPhones(ArrayList<String> phones) {
        this.phones = phones;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_phone_bottom;
    }

    @Override
    public void bindView(View view) {
        phoneLayout = (LinearLayout) view.findViewById(R.id.ll_phone_bottom);
        cancelTv = (TextView) view.findViewById(R.id.dialog_map_cancel_tv);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissal that is allowed to drop state, so the cancel tap still closes the
                // dialog if the host's state has already been saved.
                BottomPhoneDialog.this.dismissAllowingStateLoss();
            }
        });

        // One clickable row per phone number
        for (String phone : phones) {
            // Inflated with no parent; phoneLayout.addView attaches the row afterwards.
            View mapItemView = View.inflate(getContext(), R.layout.layout_phone_bottom_item, null);
            TextView baiduTv = (TextView) mapItemView.findViewById(R.id.dialog_map_baidu_tv);
            baiduTv.setText(phone);
            phoneLayout.addView(mapItemView);
            baiduTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without a listener, the tap neither reports the number nor dismisses, and
                    // the dialog stays open.
                    if (listener != null) {
                        listener.onPhoneSelected(phone);
                        BottomPhoneDialog.this.dismissAllowingStateLoss();
                    }
                }
            });
        }
    }

    @Override
    public int getTheme() {
        return R.style.MapDialog;
    }

    public interface PhoneClickListener {
        public void onPhoneSelected(String phone);
    }
}
