/*
 * Holds one planned upkeep entry as two Strings, a cycle and an item name, both null until set.
 */
package com.altetro.wheel.bean;

/**
 * 计划保养信息
 *
 *
 */
public class PlanUpkeep {
	private String Cycle;
	private  String ItemName;
	public String getCycle() {
		return Cycle;
	}
	public void setCycle(String cycle) {
		Cycle = cycle;
	}
	public String getItemName() {
		return ItemName;
	}
	public void setItemName(String itemName) {
		ItemName = itemName;
	}

}
