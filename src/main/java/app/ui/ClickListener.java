/*
 * Declares a single-method callback that receives the clicked View.
 */
package app.ui;

import android.view.View;

 public interface ClickListener{
  public void onClick(View v);
 };
