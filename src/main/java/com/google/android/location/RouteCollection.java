package com.google.android.location;

import com.google.android.location.timespan.SpanConfig;

import java.util.Collections;
import java.util.List;

/** The daily spans of the in/out samples: the whole day. */
class RouteCollection {
  static final List<SpanConfig> routes = Collections.singletonList(new SpanConfig(0, 0, 24, 0));
}
