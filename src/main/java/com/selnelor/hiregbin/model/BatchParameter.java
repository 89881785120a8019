/*
 * Holds demo names and two counts; the names array is cloned on set and on get, so callers never
 * share the stored array.
 */
package com.selnelor.hiregbin.model;

public class BatchParameter {
    private String[] demoName;
    private int starupItemCount;
    private int ddrCapacityItemCount;

    public int getDdrCapacityItemCount() {
        return ddrCapacityItemCount;
    }

    public void setDdrCapacityItemCount(int ddrCapacityItemCount) {
        this.ddrCapacityItemCount = ddrCapacityItemCount;
    }

    public int getStarupItemCount() {
        return starupItemCount;
    }

    public void setStarupItemCount(int starupItemCount) {
        this.starupItemCount = starupItemCount;
    }

    public String[] getDemoName() {
        // Throws NullPointerException if setDemoName was never called, because the field starts
        // null.
        return demoName.clone();
    }

    public void setDemoName(String[] demoName) {
        this.demoName = demoName.clone();
    }

}
