/*
 * Builds a character trie from one of two string-array resources and answers input events on the
 * default EventBus with what the trie returns for the typed prefix. A StartEvent selects the list
 * by position; if a trie for that position already exists it posts every entry, otherwise it
 * starts a WordlistTask, which builds the trie off the main thread and returns it through
 * setTrieTree. Input that arrives before the trie exists is held in pendingChars and matched once
 * the trie is set. The instance is retained across configuration changes, saves the selected
 * position in its state bundle, and receives events only between onResume and onPause.
 */
package com.obtera.ouijasense.ui.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.obtera.ouijasense.R;
import com.obtera.ouijasense.trie.CharTrie;
import com.obtera.ouijasense.ui.model.StartEvent;
import com.obtera.ouijasense.ui.text.CharArrayHolder;
import com.obtera.ouijasense.ui.text.CharArrayPair;
import com.obtera.ouijasense.ui.text.CharArrayText;
import com.obtera.ouijasense.ui.widgets.WordlistLoadedEvent;
import com.obtera.ouijasense.ui.widgets.WordlistLoadingEvent;

import de.greenrobot.event.EventBus;

public class TrieTreeFragment extends Fragment {

    /**
     * Bundle key that keeps the selected list position across recreation.
     */
    private final String wordlistKey = "TrieTreeFragment_WORDLIST";
    private final EventBus eventBus = EventBus.getDefault();
    /**
     * Null until a StartEvent picks a list; input events throw IllegalStateException while it is
     * null.
     */
    private Integer wordlistId = null;

    private CharTrie trieTree;
    private WordlistTask wordlistTask;
    /**
     * Only the latest input is kept, because each early input overwrites it.
     */
    private char[] pendingChars;

    /**
     * WordlistTask calls this when it finishes; clearing the task reference means a later
     * loadWords does not try to cancel a finished task.
     */
    public void setTrieTree(CharTrie trieTree) {

        this.wordlistTask = null;
        this.trieTree = trieTree;

        this.eventBus.post(new WordlistLoadedEvent());

        // Input that arrived while the trie was still loading is matched now
        if(pendingChars != null && pendingChars.length > 0) {
            postMatches(trieTree, pendingChars);
        } else {
            postAllWords(trieTree);
        }

        // Cleared so that a later trie does not replay old input.
        this.pendingChars = null;
    }

    /**
     * With no matches only the raw input is posted as CharArrayText; for example, input "ab" with
     * an empty result posts CharArrayText("ab"). Otherwise the matches and the input go out
     * together as a CharArrayPair.
     */
    private void postMatches(CharTrie trie, char[] input) {

        Character[] matches = trie.getWithPrefix(String.valueOf(input));

        if(matches.length == 0) {
            this.eventBus.post(new CharArrayText(input));
        } else {
            this.eventBus.post(new CharArrayPair(unbox(matches), input));
        }
    }

    /**
     * A null element would throw NullPointerException when it is unboxed.
     */
    private static char[] unbox(Character[] input) {

        char[] result = new char[input.length];

        for(int i = 0; i < result.length; ++i) {
            result[i] = input[i];
        }

        return result;
    }

    private void postAllWords(CharTrie trieTree) {
        // The empty second array marks that no prefix has been typed.
        this.eventBus.post(new CharArrayPair(unbox(trieTree.getAll()), new char[0]));
    }

    /**
     * Any running build is cancelled, so only the newest task reaches setTrieTree, because
     * AsyncTask does not call onPostExecute for a cancelled task.
     */
    public void loadWords(String[] wordlist) {

        this.eventBus.post(new WordlistLoadingEvent());

        if(this.wordlistTask != null && !this.wordlistTask.isCancelled()) {
            this.wordlistTask.cancel(true);
        }

        this.wordlistTask = new WordlistTask(this);
        this.wordlistTask.execute(wordlist);
    }

    /**
     * Position 0 maps to the names array and 1 to yesno; any other value throws. The fragment must
     * be attached for getResources to work.
     */
    public String[] getWordlist(final int pos) {

        String[] result;
        final Resources resources = this.getResources();

        switch (pos) {
            case 0:
                result = resources.getStringArray(R.array.names);
                break;

            case 1:
                result = resources.getStringArray(R.array.yesno);
                break;

            default:
                throw new IllegalArgumentException("Unknown wordlist ID");
        }

        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Keeps the trie and the running task across configuration changes.
        this.setRetainInstance(true);

        if (savedInstanceState != null) {
            // -1 means nothing was saved, because onSaveInstanceState writes the key only when a
            // list has been chosen.
            int savedWordlistId = savedInstanceState.getInt(wordlistKey, -1);

            if (savedWordlistId > -1) {
                this.wordlistId = savedWordlistId;
            }
        }
    }

    public void onEvent(StartEvent startEvent) {

        final int pos = startEvent.getSelectionType();

        // The trie is reused only if it was built for the same position; otherwise it is dropped
        // and the selected list is rebuilt.
        if(this.trieTree != null && this.wordlistId == startEvent.getSelectionType()) {
            postAllWords(this.trieTree);
        } else {
            this.trieTree = null;
            this.wordlistId = startEvent.getSelectionType();

            loadWords(this.getWordlist(pos));
        }
    }

    public void onEvent(CharArrayHolder input) {

        if(this.wordlistId == null) {
            throw new IllegalStateException("Wordlist not defined. Do so via the StartEvent");
        } else if (this.trieTree == null) {
            pendingChars = input.getChars();
            // Reached after onLowMemory, or while a build is running; each such input starts a
            // fresh build and cancels the running one.
            this.loadWords(this.getWordlist(this.wordlistId));
        } else {
            postMatches(this.trieTree, input.getChars());
        }
    }

    @Override
    public void onLowMemory() {
        // The trie is rebuilt on the next input or start event.
        this.trieTree = null;
    }

    @Override
    public void onPause() {

        // Events are delivered only while resumed, and the checks keep register and unregister
        // from running twice.
        if(this.eventBus.isRegistered(this)) {
            this.eventBus.unregister(this);
        }

        super.onPause();
    }

    @Override
    public void onResume() {

        super.onResume();

        if (!this.eventBus.isRegistered(this)) {
            this.eventBus.register(this);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);

        if (this.wordlistId != null) {
            outState.putInt(wordlistKey, this.wordlistId);
        }
    }
}
