package com.brateria.utility;

import com.brateria.vo.Position;
import com.brateria.vo.TowerDefenseObject;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * A* route finding over a grid laid on the board, one node every STEP units. Nodes under walls and
 * obstacles are blocked. One instance serves every search of a level: set the end and start
 * nodes, give it empty open and close lists, call calculateRoute, then read the route with getPath.
 */
public class AStarUtility {

	/** Distance between grid nodes, the level's grid step. */
	private static final int STEP = 50;
	/** Cost of a straight step; a diagonal step costs DIAGONAL, about STRAIGHT times root two. */
	private static final int STRAIGHT = 10;
	private static final int DIAGONAL = 14;

	private AStarNode[][] map;
	private boolean[][] blocked;
	private AStarNode startNode;
	private AStarNode endNode;
	private Hashtable<Position, AStarNode> openList = new Hashtable<Position, AStarNode>();
	private Hashtable<Position, AStarNode> closeList = new Hashtable<Position, AStarNode>();

	/**
	 * Lays a free node every STEP units from 0 to width on x and from 0 to height on y, both ends
	 * included.
	 */
	public void createMap(int width, int height) {
		int columns = width / STEP + 1;
		int rows = height / STEP + 1;
		map = new AStarNode[columns][rows];
		blocked = new boolean[columns][rows];
		for (int i = 0; i < columns; i++) {
			for (int j = 0; j < rows; j++) {
				map[i][j] = new AStarNode(i, j, new Position(i * STEP, j * STEP, 0));
			}
		}
	}

	/**
	 * Blocks the node nearest the object's location, so no route passes through it.
	 */
	public void setOccupiedNode(TowerDefenseObject o) {
		AStarNode node = nearestNode(o.getLocation());
		blocked[node.getI()][node.getJ()] = true;
	}

	/**
	 * The search starts on the node nearest the object, but the returned node keeps the object's
	 * own x and y, so a route found for a unit standing between nodes begins where it stands.
	 */
	public AStarNode setStartNode(TowerDefenseObject o) {
		AStarNode nearest = nearestNode(o.getLocation());
		startNode = new AStarNode(nearest.getI(), nearest.getJ(),
				new Position(o.getLocation().getX(), o.getLocation().getY(), 0));
		return startNode;
	}

	/**
	 * The route ends on the node nearest the object.
	 */
	public AStarNode setEndNode(TowerDefenseObject o) {
		endNode = nearestNode(o.getLocation());
		return endNode;
	}

	/**
	 * Searches from the start node to the end node over free nodes in eight directions. A
	 * diagonal step is taken only when both nodes beside it are free, so routes never cut the
	 * corner of a blocked node. Every node expanded goes into the close list with its parent; the
	 * search stops once the end node is closed or the open list runs out.
	 */
	public void calculateRoute() {
		AStarNode first = map[startNode.getI()][startNode.getJ()];
		// When the unit stands off its node, the node is reached from where it stands.
		first.setParent(first.getPosition().equals(startNode.getPosition()) ? null : startNode);
		first.setCost(0);
		first.setEstimate(estimate(first));
		openList.put(first.getPosition(), first);
		while (!openList.isEmpty()) {
			AStarNode current = null;
			for (AStarNode node : openList.values()) {
				if (current == null || node.getTotal() < current.getTotal()
						|| (node.getTotal() == current.getTotal() && node.getEstimate() < current.getEstimate())) {
					current = node;
				}
			}
			openList.remove(current.getPosition());
			closeList.put(current.getPosition(), current);
			if (current == endNode) {
				return;
			}
			for (int di = -1; di <= 1; di++) {
				for (int dj = -1; dj <= 1; dj++) {
					int i = current.getI() + di;
					int j = current.getJ() + dj;
					if ((di == 0 && dj == 0) || !isFree(i, j)) {
						continue;
					}
					boolean diagonal = di != 0 && dj != 0;
					if (diagonal && !(isFree(current.getI() + di, current.getJ()) && isFree(current.getI(), current.getJ() + dj))) {
						continue;
					}
					AStarNode next = map[i][j];
					if (closeList.containsKey(next.getPosition())) {
						continue;
					}
					int cost = current.getCost() + (diagonal ? DIAGONAL : STRAIGHT);
					if (!openList.containsKey(next.getPosition())) {
						next.setCost(cost);
						next.setEstimate(estimate(next));
						next.setParent(current);
						openList.put(next.getPosition(), next);
					} else if (cost < next.getCost()) {
						next.setCost(cost);
						next.setParent(current);
					}
				}
			}
		}
	}

	/**
	 * The route from the start node to endNode, both included, following the parents kept in the
	 * close list. Empty when the search did not reach endNode.
	 */
	public ArrayList<Position> getPath(Hashtable<Position, AStarNode> closeList, AStarNode endNode) {
		ArrayList<Position> path = new ArrayList<Position>();
		AStarNode node = closeList.get(endNode.getPosition());
		while (node != null) {
			path.add(0, new Position(node.getPosition()));
			node = node.getParent();
		}
		return path;
	}

	/**
	 * The node nearest a point.
	 */
	private AStarNode nearestNode(Position p) {
		int i = (int) Math.round(p.getX() / STEP);
		int j = (int) Math.round(p.getY() / STEP);
		return map[i][j];
	}

	private boolean isFree(int i, int j) {
		return i >= 0 && j >= 0 && i < map.length && j < map[0].length && !blocked[i][j];
	}

	/**
	 * Octile distance to the end node: straight steps for the difference of the two axes and
	 * diagonal steps for the rest.
	 */
	private int estimate(AStarNode node) {
		int di = Math.abs(node.getI() - endNode.getI());
		int dj = Math.abs(node.getJ() - endNode.getJ());
		return STRAIGHT * Math.abs(di - dj) + DIAGONAL * Math.min(di, dj);
	}

	public Hashtable<Position, AStarNode> getOpenList() {
		return openList;
	}

	public void setOpenList(Hashtable<Position, AStarNode> openList) {
		this.openList = openList;
	}

	public Hashtable<Position, AStarNode> getCloseList() {
		return closeList;
	}

	public void setCloseList(Hashtable<Position, AStarNode> closeList) {
		this.closeList = closeList;
	}
}
