package com.google.googlenav.ui.android;

/**
 * Listens to the header container above the map (the index of its current item).
 */
interface ContainerListener extends OnIndexChangedListener {
}
