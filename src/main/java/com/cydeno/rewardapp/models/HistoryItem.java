/*
 * Mutable holder for one row of either history list. getDate hides which of the two date fields
 * the row came with, so a list can show one date column for both kinds of entry.
 */
package com.cydeno.rewardapp.models;

/**
 * One entry of the coin history or the reward history. Coin entries carry insertedAt, reward
 * entries carry date.
 */
public class HistoryItem {
    private String id, amount, remarks, insertedAt, tranType, type, date, note;

    public void setId(String id) {
        this.id = id;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setInsertedAt(String insertedAt) {
        this.insertedAt = insertedAt;
    }

    public void setTranType(String tranType) {
        this.tranType = tranType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /** The entry's date: inserted_at for coin history, date for reward history. */
    public String getDate() {
        // insertedAt wins only when it is non-null and non-empty. For example, insertedAt "" with
        // a date set returns date, and both unset returns null.
        return insertedAt != null && !insertedAt.isEmpty() ? insertedAt : date;
    }
}
