package com.quarilin.superplus.api;

/**
 * One sub account: its id, balance and status ("1" active, "0" pending), all as text.
 */
public class Account {
    private final String accountID;
    private final String accountBalance;
    private final String accountStatus;

    public Account(String accountID, String accountBalance, String accountStatus) {
        this.accountID = accountID;
        this.accountBalance = accountBalance;
        this.accountStatus = accountStatus;
    }

    public String getAccountID() {
        return accountID;
    }

    public String getAccountBalance() {
        return accountBalance;
    }

    public String getAccountStatus() {
        return accountStatus;
    }
}
