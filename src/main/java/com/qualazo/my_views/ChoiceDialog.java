/*
 * Shows a popup built from choice_layout with two images; tapping one reports a choice code to the
 * listener given at construction and then closes the popup, with the first image reporting 0 and
 * the second reporting 1.
 */
package com.qualazo.my_views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.qualazo.once.tw.R;

public class ChoiceDialog extends BasePopupWindow{

    ImageView choicegame,choicepicture;

    public interface PriorityListener {
        void refreshPriorityUI(int PriorityType);
    }

    /**
     * Called from both click handlers, so it must be non-null before either image is tapped.
     */
    private PriorityListener listener;

    public ChoiceDialog(Context mContext, int width , int height , PriorityListener listener) {
        super(mContext,0, width , height);
        this.listener = listener;
        // Inflated with a null parent because the view becomes the popup's content below rather
        // than a child of a layout.
        View view = LayoutInflater.from(mContext).inflate(R.layout.choice_layout, null);
        choicegame = view.findViewById(R.id.choicegame);
        choicepicture = view.findViewById(R.id.choicepicture);
        choicegame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.refreshPriorityUI(0);
                dismiss();
            }
        });
        choicepicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.refreshPriorityUI(1);
                dismiss();
            }
        });
        setContentView(view);
    }
}
