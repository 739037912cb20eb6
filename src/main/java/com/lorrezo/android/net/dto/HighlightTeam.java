package com.lorrezo.android.net.dto;

/**
 * A team an item is highlighted for; the app only counts them.
 */
public class HighlightTeam {
}
