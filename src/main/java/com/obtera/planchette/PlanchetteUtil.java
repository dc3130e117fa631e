package com.obtera.planchette;

/**
 * Declares no members. Being final, it cannot be subclassed.
 */
public final class PlanchetteUtil {}
