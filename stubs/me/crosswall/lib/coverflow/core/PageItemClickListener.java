package me.crosswall.lib.coverflow.core;

/** Stand-in for the coverflow library's page click listener; the app only stores one. */
public interface PageItemClickListener {
}
