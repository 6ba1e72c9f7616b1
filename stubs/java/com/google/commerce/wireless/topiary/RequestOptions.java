// Stand-in for the commerce RPC library's per-call options (topiary): the account a call is made for.
package com.google.commerce.wireless.topiary;

import android.accounts.Account;

public class RequestOptions {
  private Account account;

  public void setAccount(Account account) {
    this.account = account;
  }

  public Account getAccount() {
    return account;
  }
}
