package com.example.jsquare.selfieposecategories;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The dialog each screen shows while there is no internet connection. Its one button runs the
 * listener that the screen gives it.
 */
public class Alert extends Dialog {
    private final LinearLayout layout;

    public Alert(Context context) {
        super(context);
        // The no-title feature has to be requested before setContentView adds content to the
        // window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(48, 48, 48, 48);
        TextView message = new TextView(context);
        message.setText(R.string.no_internet);
        layout.addView(message);
        setContentView(layout);
    }

    /**
     * Each call adds one more button below the message. The button never closes the dialog by
     * itself, so the listener decides whether it goes away.
     */
    public void setNegativeButton(String text, View.OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        layout.addView(button);
    }
}
