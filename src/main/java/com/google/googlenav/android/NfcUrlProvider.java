package com.google.googlenav.android;

/** An activity whose current content can be shared over NFC as a URL (null: nothing to share). */
public interface NfcUrlProvider {
  String getNfcUrl();
}
