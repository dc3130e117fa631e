/*
 * Declares an empty package-private class with no members or behaviour.
 */
package com.obtera.ouijasense.ui.fragment;

class Spare {}
