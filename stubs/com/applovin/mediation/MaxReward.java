package com.applovin.mediation;

/** Stand-in for an AppLovin MAX reward: a label and an amount (empty and 0: no config gives one). */
public class MaxReward {
    private final String label;
    private final int amount;

    public MaxReward(String label, int amount) {
        this.label = label;
        this.amount = amount;
    }

    public String getLabel() {
        return label;
    }

    public int getAmount() {
        return amount;
    }
}
