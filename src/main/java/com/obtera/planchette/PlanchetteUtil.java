/*
 * Declares an empty final public class with no members.
 */
package com.obtera.planchette;

public final class PlanchetteUtil {}
