package com.qualazo.tool;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.qualazo.once.tw.R;

/**
 * 更改toast的样式
 */
public class MyToastUtils {

    /**
     * type is handed to setDuration, so it should be Toast.LENGTH_SHORT or LENGTH_LONG. cached 1
     * shows the text in red; otherwise the layout's color applies.
     */
    public static void showinfo(Context context, String info, int type,int cached) {

        View view = LayoutInflater.from(context).inflate(
                R.layout.view_toast_custom_white, null);
        TextView textView = (TextView) view
                .findViewById(R.id.tvToast);
        textView.setText(info);
        if (cached==1){
            textView.setTextColor(Color.parseColor("#fc0000"));
        }
        Toast toast = new Toast(context);
        toast.setDuration(type);
        toast.setView(view);
        toast.show();
    }
}
