/*
 * A centred, full-width dialog that shows one identifier under a title: the user ID, the device
 * UDID or the push ID, chosen by idType. Cancel just closes it, while confirm runs the caller's
 * listener and then closes it. The text views are bound only in onCreate, which runs on the first
 * show, so setIdType fills in the texts only when it is called after that.
 */
package com.torlatro.store.mine.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.common.DeviceInfo;
import com.torlatro.fffccc.manager.user.UserManager;

public class LikeIosDialog extends Dialog{
    /**
     * Must be an Activity, because show casts it.
     */
    private Context context;
    private View.OnClickListener confirmListener;
    /**
     * Starts at 1, but the texts are written only when setIdType is called.
     */
    private int idType=1;
    private TextView titleView,contentView;

    public LikeIosDialog(@NonNull Context context) {
        super(context);
        this.context=context;
    }

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_like_ios);
        bindViews();
    }

    private void bindViews() {
        TextView cancel=findViewById(R.id.tv_like_ios_cancel);
        TextView confirm=findViewById(R.id.tv_like_ios_confirm);
        titleView=findViewById(R.id.tv_title);
        contentView=findViewById(R.id.tv_content);
        //设置点击事件
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LikeIosDialog.this.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setConfirmListener must have been called before confirm is pressed, since the
                // listener is used without a null check.
                confirmListener.onClick(v);
                LikeIosDialog.this.dismiss();
            }
        });
    }

    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public int getIdType() {
        return idType;
    }

    /**
     * Values other than 1, 2 or 3 are stored but leave the texts unchanged. The null checks skip
     * the text updates before the views are bound.
     */
    public void setIdType(int idType) {
        this.idType = idType;
        if(idType==1){
            if(titleView!=null)
                titleView.setText("UserID");
            if(contentView!=null)
                contentView.setText(UserManager.getUid());
        }else if(idType==2){
            if(titleView!=null)
                titleView.setText("UDID");
            if(contentView!=null)
                contentView.setText(DeviceInfo.udid);
        }else if (idType==3){
            if(titleView!=null)
                titleView.setText("JPUSHID");
            if(contentView!=null)
                contentView.setText(DeviceInfo.userId);
        }
    }

    @Override
    public void show() {
        // super.show() runs first because it creates the window and triggers onCreate. The width
        // and gravity set afterwards then override the layout's defaults.
        super.show();
        // The cast fails with ClassCastException if the dialog was built with a context that is
        // not an Activity.
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = d.getWidth();
        p.gravity = Gravity.CENTER;
        getWindow().setAttributes(p);
    }
}
