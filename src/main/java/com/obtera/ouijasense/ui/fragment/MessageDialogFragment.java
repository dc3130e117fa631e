/*
 * Shows a spinner-style progress dialog that the user cannot cancel. Its title and message come
 * from the arguments bundle that newInstance sets.
 */
package com.obtera.ouijasense.ui.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Basic progress dialog fragment.
 */
public class MessageDialogFragment extends DialogFragment {

  /**
   * Creates an instance of this fragment.
   *
   * @param title   Title to show
   * @param message Message to show
   * @return MessageDialogFragment instance
   */
  public static MessageDialogFragment newInstance(final String title, final String message) {
    final MessageDialogFragment dialog = new MessageDialogFragment();

    // Kept in the arguments bundle so the values survive the system recreating the fragment.
    final Bundle args = new Bundle();
    args.putString("title", title);
    args.putString("message", message);
    dialog.setArguments(args);

    return dialog;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    String title = null;
    String message = null;

    final Bundle args = getArguments();
    // A missing bundle or key leaves the value null, and the matching setter is then skipped.
    if (args != null) {
      title = args.getString("title");
      message = args.getString("message");
    }

    final ProgressDialog dialog = new ProgressDialog(getActivity());
    dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    // Back presses and outside touches cannot close it; it must be dismissed from code.
    dialog.setCancelable(false);

    if (title != null) {
      dialog.setTitle(title);
    }

    if (message != null) {
      dialog.setMessage(message);
    }

    return dialog;
  }
}
