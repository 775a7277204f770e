/*
 * Holds billing details: name, account, ifsc, bank and branch. The constructor sets all of these
 * but not type, which stays 0 unless assigned.
 */
package com.quadator.quadator_model.models;

public class BillingInfoResponse {
    public int type;
    public String name;
    public String account;
    public String ifsc;
    public String bank;
    public String branch;

    public BillingInfoResponse(String name, String account, String ifsc, String bank, String branch) {
        this.name = name;
        this.account = account;
        this.ifsc = ifsc;
        this.bank = bank;
        this.branch = branch;
    }

}
