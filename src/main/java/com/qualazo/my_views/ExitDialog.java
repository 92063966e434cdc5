/*
 * Popup built from exit_layout that shows a title and a message set through SetInfo and
 * SetMessage, and offers two buttons: the no button reports 0 and the yes button reports 1 to the
 * listener, then each closes the popup.
 */
package com.qualazo.my_views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.qualazo.once.tw.R;

public class ExitDialog extends BasePopupWindow{

    TextView exitinfo,exitmessage,exitno,exityes;

    /**
     * The text views are looked up in the constructor, so this works any time after construction,
     * before or while the popup is showing.
     */
    public void SetInfo(String info){
        exitinfo.setText(info);
    }

    public void SetMessage(String info){
        exitmessage.setText(info);
    }

    String message;

    public interface PriorityListener {
        void refreshPriorityUI(int PriorityType);
    }

    /**
     * Invoked by both buttons before dismiss, so it must not be null.
     */
    private PriorityListener listener;

    public ExitDialog(Context mContext, int width , int height , PriorityListener listener) {
        super(mContext,0, width , height);
        this.listener = listener;
        View view = LayoutInflater.from(mContext).inflate(R.layout.exit_layout, null);
        exitinfo = view.findViewById(R.id.exitinfo);
        exitmessage = view.findViewById(R.id.exitmessage);
        exitno = view.findViewById(R.id.exitno);
        exityes = view.findViewById(R.id.exityes);
        exitno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.refreshPriorityUI(0);
                dismiss();
            }
        });
        exityes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.refreshPriorityUI(1);
                dismiss();
            }
        });
        setContentView(view);
    }
}
