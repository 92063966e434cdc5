/*
 * Popup from frist_layout with two buttons: no ends the whole process with System.exit(0), while
 * yes just closes the popup.
 */
package com.qualazo.my_views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.qualazo.once.tw.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FristDialog extends BasePopupWindow{

    /**
     * These fields are static, so each new FristDialog replaces the views shared by every instance
     * with its own.
     */
    static TextView fristno,fristyes;
    ExecutorService cachedThreadPool;

    public FristDialog(Context mContext, int width , int height) {
        super(mContext,0, width , height);
        View view = LayoutInflater.from(mContext).inflate(R.layout.frist_layout, null);
        fristno = view.findViewById(R.id.fristno);
        fristyes = view.findViewById(R.id.fristyes);
        cachedThreadPool = Executors.newCachedThreadPool();
        fristno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.exit(0);//正常退出
                dismiss();
            }
        });

        // Closing is the only effect here; nothing is reported back to the code that opened the
        // popup.
        fristyes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
    }
}
