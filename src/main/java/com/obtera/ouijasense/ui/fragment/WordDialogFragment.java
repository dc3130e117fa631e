/*
 * Shows a just-spelt word in a dialog with a close button and a share button. The word goes
 * through the arguments bundle from newInstance to onCreate, and onCreateView formats it into the
 * message view. A typeface can be set before or after the view exists: it is kept in a field and
 * applied in onCreateView, or applied at once if the view is already there. Sharing sends the
 * formatted text to an app the user picks.
 */
package com.obtera.ouijasense.ui.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.obtera.ouijasense.R;

/**
 * Dialog fragment that shows the word that has just been spelt and gives the user the option of
 * either closing or sharing that word.
 */
public class WordDialogFragment extends DialogFragment {
  String word = null;
  private Typeface typeface = null;
  private TextView messageView = null;

  public static WordDialogFragment newInstance(final String word) {

    final WordDialogFragment dialog = new WordDialogFragment();

    final Bundle args = new Bundle();
    args.putString("word", word);
    dialog.setArguments(args);

    return dialog;
  }

  /**
   * Initiates an attempt to share the Word that has been spelt by the user.
   *
   * @param word word to share
   */
  final void shareWord(final String word) {
    final String title = getString(R.string.share_title);
    final String extraText = getString(R.string.share_message, word);

    final Intent intent = new Intent(Intent.ACTION_SEND);
    intent.setType("text/plain");
    intent.putExtra(Intent.EXTRA_TEXT, extraText);

    // The chooser asks the user which app should receive the plain text.
    startActivity(Intent.createChooser(intent, title));
  }

  public void setTypeface(final Typeface typeface) {
    this.typeface = typeface;
    if (messageView != null) {
      messageView.setTypeface(typeface);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    final Bundle args = getArguments();
    // The arguments are not null-checked here, so the fragment has to be created through
    // newInstance.
    word = args.getString("word");

    // Shows the dialog without a title bar, using the Holo light dialog theme.
    setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    final View root = inflater.inflate(R.layout.fragment_selection_dialog, container, false);

    messageView = (TextView) root.findViewById(R.id.message);

    if (typeface != null) {
      messageView.setTypeface(typeface);
    }

    // A null word leaves the message view with the text from its layout.
    if (word != null) {
      final String message = getString(R.string.selection_text, word);
      messageView.setText(message);
    }

    final Button close = (Button) root.findViewById(R.id.button1);
    close.setOnClickListener(new DismissClickListener(this));

    final Button share = (Button) root.findViewById(R.id.button2);
    share.setOnClickListener(new ShareClickListener(this));

    return root;
  }
}
