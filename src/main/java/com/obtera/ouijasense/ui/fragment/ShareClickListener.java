/*
 * Click listener for the share button; it passes the dialog's word to shareWord.
 */
package com.obtera.ouijasense.ui.fragment;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
  final WordDialogFragment dialog;

  ShareClickListener(WordDialogFragment dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.shareWord(dialog.word);
  }
}
