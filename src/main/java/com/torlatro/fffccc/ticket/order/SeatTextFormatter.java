/*
 * Shows a hall name followed by the order's seat labels in one TextView and adds at most one line
 * break, placed before the first seat that would overflow the view's width. update() shows the
 * hall name at once, then posts wrapSeats to the view's queue so the text is measured against a
 * laid-out width. The same textView and orderDetail are shared by all methods.
 */
package com.torlatro.fffccc.ticket.order;

import android.text.TextPaint;
import android.text.TextUtils;
import android.widget.TextView;

import com.torlatro.fffccc.ticket.order.bean.OrderDetailBean;

import java.util.List;

public class SeatTextFormatter {
    private final String separator = " ";
    private TextView textView;
    private OrderDetailBean orderDetail;

    public SeatTextFormatter(TextView textView, OrderDetailBean orderDetail) {
        this.textView = textView;
        this.orderDetail = orderDetail;
    }

    /**
     * 刷新
     */
    public void update() {
        // With no order detail the view keeps whatever text it had.
        if (orderDetail == null) return;

        String hallName = orderDetail.hallName;
        List<String> seats = orderDetail.seats;

        showText(hallName + "");
        if (seats != null && seats.size() > 0) {
            TextPaint paint = textView.getPaint();
            final int seatSize = seats.size();
            // The post defers measuring until after layout, when getWidth() returns the real width
            // rather than possibly zero.
            textView.post(() -> wrapSeats(paint, seatSize, seats));
        }
    }

    /**
     * 将座位信息分行放置
     */
    private void wrapSeats(TextPaint paint, int seatSize, List<String> seats) {
        StringBuilder seatBuilder = new StringBuilder(orderDetail.hallName);
        float hallTextWidth = paint.measureText(seatBuilder.toString());
        float textViewWidth = textView.getWidth();
        // If the hall name alone fills the width, all the seats are joined after it with no break,
        // and the TextView's own wrapping decides the layout.
        if (hallTextWidth >= textViewWidth) {
            showText(seatBuilder.append(separator).append(joinSeats(seatSize)).toString());
        } else {
            seatBuilder.append(separator);
            int index = -1;
            // Example: width 100, hall name plus space measures 60, each seat with its space adds
            // 30. After seat 0 the width is 90, after seat 1 it is 120, which is over 100, so
            // index is 1 and the break goes before seat 1.
            for (int i = 0; i < seatSize; i++) {
                seatBuilder.append(seats.get(i));
                seatBuilder.append(separator);
                float length = paint.measureText(seatBuilder.toString());
                if (length > textViewWidth) {
                    index = i;
                    break;
                }
            }
            // No overflow was found, so index is set past the last seat; it then never matches in
            // the loop and no break is added.
            if (index == -1) {
                index = seatSize;
            }
            StringBuilder builder = new StringBuilder(orderDetail.hallName);
            builder.append(separator);
            for (int i = 0; i < seatSize; i++) {
                if (i == index) {
                    builder.append("\n");
                }
                builder.append(seats.get(i));
                builder.append(i == seatSize - 1 ? "" : separator);
            }
            showText(builder.toString());
        }
    }

    /**
     * 座位信息，用空格拼接
     */
    private String joinSeats(int seatSize) {
        if (orderDetail == null || orderDetail.seats == null) return "";

        List<String> seats = orderDetail.seats;
        int size = seats.size();

        // A count outside 0..size yields an empty string rather than an index error.
        if (seatSize < 0 || seatSize > size) return "";

        StringBuilder seatBuilder = new StringBuilder();
        for (int i = 0; i < seatSize; i++) {
            seatBuilder.append(seats.get(i)).append(i == seatSize - 1 ? "" : separator);
        }
        return seatBuilder.toString();
    }

    private void showText(String text) {
        // Empty text is ignored, leaving the previous text on screen.
        if (TextUtils.isEmpty(text)) return;
        textView.setText(text);
    }


}
