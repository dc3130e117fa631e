/*
 * Declares an empty public final class in the board package, with no members.
 */
package com.obtera.alphabetboard;

public final class BoardUtils {
}
