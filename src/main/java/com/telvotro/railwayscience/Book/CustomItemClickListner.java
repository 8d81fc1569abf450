/*
 * Callback reporting a clicked view together with its list position.
 */
package com.telvotro.railwayscience.Book;

import android.view.View;

public interface CustomItemClickListner {
    public void onItemClick(View v, int pos);
}
