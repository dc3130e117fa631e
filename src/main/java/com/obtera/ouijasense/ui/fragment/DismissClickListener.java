/*
 * Click listener for the close button; it dismisses the word dialog it was built for.
 */
package com.obtera.ouijasense.ui.fragment;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
  final WordDialogFragment dialog;

  DismissClickListener(WordDialogFragment dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
  }
}
