package com.quarilin.superplus.api;

/**
 * One withdraw request of the history: id, account number, amount and state, as received.
 */
public class MoneyWithdrawHry {
    private final String id;
    private final String accNumber;
    private final String amount;
    private final String status;

    public MoneyWithdrawHry(String id, String accNumber, String amount, String status) {
        this.id = id;
        this.accNumber = accNumber;
        this.amount = amount;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public String getAccNumber() {
        return accNumber;
    }

    public String getAmount() {
        return amount;
    }

    public String getStatus() {
        return status;
    }
}
