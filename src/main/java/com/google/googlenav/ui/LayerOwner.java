package com.google.googlenav.ui;

/**
 * The view host that owns a layer's pages and dialogs; layers receive it when they are created
 * and keep it for their views.
 */
public interface LayerOwner {
}
