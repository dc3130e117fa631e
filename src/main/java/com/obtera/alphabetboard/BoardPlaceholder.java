/*
 * Declares an empty package-private class in the board package, with no members.
 */
package com.obtera.alphabetboard;

class BoardPlaceholder {
}
