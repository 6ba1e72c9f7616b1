package com.google.android.maps.driveabout.app;

/** Handed to the state controller when the service creates it; the controller calls nothing on it. */
public class StateDelegate {
}
