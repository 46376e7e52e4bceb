/*
 * Callback pair for item taps and long presses, each given the adapter position.
 */
package com.example.jsquare.selfieposecategories;

import android.view.View;

public interface ClickListener {
    void onClick(View view, int position);
    void onLongClick(View view, int position);
}
