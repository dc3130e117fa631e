package com.obtera.ouijasense.ui.fragment;

/**
 * Declares no members and is package-private.
 */
class Spare {}
