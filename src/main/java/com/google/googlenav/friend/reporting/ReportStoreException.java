/*
 * Checked exception the report stores throw for unreadable rows and wrapped SQL failures.
 */
package com.google.googlenav.friend.reporting;

public class ReportStoreException extends Exception {
  
  public ReportStoreException() {
    super();    
  }
  
  public ReportStoreException(Exception e) {
    super(e);
  }
}
