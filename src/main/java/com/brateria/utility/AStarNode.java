package com.brateria.utility;

import com.brateria.vo.Position;

/**
 * One node of the A* grid: its column and row, its point on the board, the cost of the best route
 * found to it so far, the estimated cost left to the end node, and the node it was reached from.
 */
public class AStarNode {

	private int i;
	private int j;
	private Position position;
	private int cost;
	private int estimate;
	private AStarNode parent;

	public AStarNode(int i, int j, Position position) {
		this.i = i;
		this.j = j;
		this.position = position;
	}

	public int getI() {
		return i;
	}

	public int getJ() {
		return j;
	}

	public Position getPosition() {
		return position;
	}

	public int getCost() {
		return cost;
	}

	public void setCost(int cost) {
		this.cost = cost;
	}

	public int getEstimate() {
		return estimate;
	}

	public void setEstimate(int estimate) {
		this.estimate = estimate;
	}

	/**
	 * Cost so far plus the estimate: the node with the lowest total is expanded next.
	 */
	public int getTotal() {
		return cost + estimate;
	}

	public AStarNode getParent() {
		return parent;
	}

	public void setParent(AStarNode parent) {
		this.parent = parent;
	}
}
