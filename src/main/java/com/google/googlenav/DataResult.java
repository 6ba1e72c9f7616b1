package com.google.googlenav;

/** A data source loaded as the result of a request (handed on to a ResultSink). */
public interface DataResult extends FriendDataSource {
}
