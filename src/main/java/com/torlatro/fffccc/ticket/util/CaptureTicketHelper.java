/*
 * Renders an order's ticket into an off-screen layout and saves it as a PNG, and can also copy it
 * to the gallery. The constructor inflates the layout and wraps it in a ViewCapture tied to the
 * container. captureTicket binds the views, fills them from the OrderDetailBean, registers a
 * capture callback and then starts the capture. The callback writes the bitmap through
 * DefaultPoolExecutor and reports the path through SaveCallback only when each save step it needs
 * returns true.
 */
package com.torlatro.fffccc.ticket.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.common.utils.FileUtils;
import com.torlatro.fffccc.common.utils.ImageHelper;
import com.torlatro.fffccc.common.utils.ImageProxyUrl;
import com.torlatro.fffccc.common.utils.ViewCapture;
import com.torlatro.fffccc.ticket.order.bean.OrderDetailBean;
import com.dravenix.base.thread.DefaultPoolExecutor;
import com.dravenix.base.utils.MScreenUtils;

import java.io.File;
import java.util.List;

public class CaptureTicketHelper {

    @BindView(R.id.order_capture_movie_poster_iv)
    ImageView mMoviePosterIv;
    @BindView(R.id.order_capture_movie_name_tv)
    TextView mMovieNameTv;
    @BindView(R.id.order_capture_watch_movie_time_tv)
    TextView mMovieTimeTv;
    @BindView(R.id.order_capture_cinema_name_tv)
    TextView mCinemaNameTv;
    @BindView(R.id.order_capture_hall_name_tv)
    TextView mHallNameTv;
    @BindView(R.id.order_capture_ticket_code1_tv)
    TextView mTicketCode1Tv;
    @BindView(R.id.order_capture_ticket_code2_tv)
    TextView mTicketCode2Tv;
    @BindView(R.id.order_capture_qrcode_iv)
    ImageView mQrcodeIv;
    @BindView(R.id.order_capture_ticket_number_tv)
    TextView mTicketNumberTv;

    /**
     * Order data read by captureTicket and by its capture callback; it is set once in the
     * constructor.
     */
    private OrderDetailBean orderDetail;
    /**
     * Inflated with no parent, so it is never attached to the container; only ViewCapture renders
     * it.
     */
    private final View ticketView;
    private ViewCapture viewCapture;
    /**
     * Context of the container, used for image loading, the string lookup, the cache directory and
     * the gallery save.
     */
    private Context context;

    public CaptureTicketHelper(ViewGroup container, OrderDetailBean orderDetail) {
        context = container.getContext();
        this.orderDetail = orderDetail;
        ticketView = View.inflate(container.getContext(), R.layout.order_capture_ticket_info, null);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so the image is as wide as the
        // layout allows and as tall as its content.
        ticketView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        viewCapture = new ViewCapture(container, ticketView);
    }

    public void captureTicket(final SaveCallback callback, final boolean saveToGallery) {
        // Views are bound here and not in the constructor, so the annotated fields stay null until
        // the first call of this method.
        ButterKnife.bind(this, ticketView);
        ImageHelper.with(context, ImageProxyUrl.SizeType.RATIO_2_3, ImageProxyUrl.ClipType.FIX_WIDTH_OR_HEIGHT)
                .view(mMoviePosterIv).load(orderDetail.filmImage)
                .placeholder(R.drawable.img_default).error(R.drawable.img_default_error).showload();
        mMovieNameTv.setText(orderDetail.filmName);
        // Shows the range as start~end; for example, 19:30 and 21:40 give 19:30~21:40.
        mMovieTimeTv.setText(String.format("%s~%s", orderDetail.realTime, orderDetail.endTime));
        mCinemaNameTv.setText(orderDetail.cinemaName);
        mHallNameTv.setText(String.format("%s %s", orderDetail.hallName, orderDetail.language));

        List<OrderDetailBean.NeoElectronicCodeBean> neoElectronicCode = orderDetail.neoElectronicCode;
        // Ticket codes and the QR code are filled only when the code list has at least one entry;
        // with a null or empty list both keep their layout defaults.
        if (!(neoElectronicCode == null || neoElectronicCode.size() <= 0)) {
            for (int i = 0; i < neoElectronicCode.size(); i++) {
                OrderDetailBean.NeoElectronicCodeBean neoElectronicCodeBean = neoElectronicCode.get(i);
                // Only the first two entries have a view: with three entries the third is skipped,
                // and with one entry only the first line is set.
                if (i == 0) {
                    mTicketCode1Tv.setVisibility(View.VISIBLE);
                    mTicketCode1Tv.setText(String.format("%s: %s", neoElectronicCodeBean.name, neoElectronicCodeBean.value));
                } else if (i == 1) {
                    mTicketCode2Tv.setVisibility(View.VISIBLE);
                    mTicketCode2Tv.setText(String.format("%s: %s", neoElectronicCodeBean.name, neoElectronicCodeBean.value));
                }
            }
            // The QR image is drawn 180 dp square; if generation returns null, the view is still
            // made visible but gets no new bitmap.
            if (!TextUtils.isEmpty(orderDetail.qrCode)) {
                mQrcodeIv.setVisibility(View.VISIBLE);
                int widthPixels = MScreenUtils.dp2px(180.0F);
                Bitmap image = QrCodeUtils.createQrCode(orderDetail.qrCode,
                        widthPixels, widthPixels);
                if (image != null) {
                    mQrcodeIv.setImageBitmap(image);
                }
            } else {
                mQrcodeIv.setVisibility(View.GONE);
            }
        }
        // The ticket count is the number of seats, or 0 when seats is null, and it fills the
        // format in capture_ticket_number.
        int ticketCount = 0;
        if (null != orderDetail.seats) {
            ticketCount = orderDetail.seats.size();
        }
        mTicketNumberTv.setText(String.format(context.getString(R.string.capture_ticket_number), ticketCount));

        viewCapture.setCaptureCallback(new ViewCapture.CaptureCallback() {
            @Override
            public void onCaptured(ViewCapture vc, final Bitmap b) {
                // For example, orderId 123 writes ticket_order_123.png in the external cache
                // directory, so capturing the same order again overwrites that file.
                String fileName = "ticket_order_" + orderDetail.orderId + ".png";
                final File f = new File(context.getExternalCacheDir(), fileName);
                // The PNG write and the gallery copy are handed to DefaultPoolExecutor, so onSaved
                // is called from whatever thread that executor runs the task on.
                DefaultPoolExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        String filePath = f.getAbsolutePath();
                        // Nothing is reported when the PNG write fails, when callback is null or
                        // when the gallery copy fails, so the caller never gets a failure signal.
                        if (FileUtils.saveBitmapFormatPNG(b, 100, filePath)) {
                            if (callback == null) {
                                return;
                            }
                            if (saveToGallery) {
                                if (FileUtils.savePhotoToLocal(context, filePath)) {
                                    callback.onSaved(filePath);
                                }
                            } else {
                                callback.onSaved(filePath);
                            }
                        }
                    }
                });
            }
        });
        // The callback must be registered before the capture starts, because only the callback
        // turns the bitmap into a file.
        viewCapture.capture(false);
    }

    /**
     * Receives the absolute path of the saved PNG; when saving to the gallery, it is still the
     * path of the cache file.
     */
    public interface SaveCallback {
        void onSaved(String path);
    }
}
