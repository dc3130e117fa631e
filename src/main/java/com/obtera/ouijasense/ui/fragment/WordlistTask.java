/*
 * Builds a CharTrie on a background thread from the first string array passed to execute, then
 * hands it to the owning fragment's setTrieTree on the main thread. Cancelling stops insertion
 * early.
 */
package com.obtera.ouijasense.ui.fragment;

import android.os.AsyncTask;

import com.obtera.ouijasense.trie.CharTrie;

class WordlistTask extends AsyncTask<String[], Void, CharTrie> {

    final TrieTreeFragment owner;

    WordlistTask(TrieTreeFragment owner) {
        super();
        this.owner = owner;
    }

    protected CharTrie buildTrie(String[]... wordLists) {
        // Only the first array is used; any further varargs are ignored.
        String[] input = wordLists[0];
        CharTrie result = new CharTrie();

        for(String item : input) {
            result.insert(item);

            // Checked after each insert so that cancel(true) ends the loop; a cancelled task's
            // result is not passed to onPostExecute.
            if(this.isCancelled()) {
                break;
            }
        }

        return result;
    }

    protected void deliverResult(CharTrie charTrie) {
        super.onPostExecute(charTrie);
        this.owner.setTrieTree(charTrie);
    }

    @Override
    protected CharTrie doInBackground(String[]... params) { return buildTrie(params); }

    @Override
    protected void onPostExecute(CharTrie charTrie) { deliverResult(charTrie); }
}
