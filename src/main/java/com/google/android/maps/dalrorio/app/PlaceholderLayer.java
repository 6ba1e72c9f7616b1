package com.google.android.maps.dalrorio.app;

class PlaceholderLayer extends Layer {

  /**
   * A null context is accepted because an icon of 0 skips the only use of it in Layer.
   */
  protected PlaceholderLayer() {
    super(null,  /*context*/
        null,  /*name*/
        null,  /*label*/
        false,  /* selected */
        false,  /* dynamic */
        0,
        false,  /* expandable */
        0);
  }

}
