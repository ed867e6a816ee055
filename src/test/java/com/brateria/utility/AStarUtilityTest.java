/*
 * Tests the A* router on grids whose steps are at most 50 units. route sets the end node, clears
 * the open and closed lists left by any earlier search, sets the start, searches, and then reads
 * the path back from the closed list starting at the end node.
 */
package com.brateria.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brateria.vo.Position;
import com.brateria.vo.TowerDefenseObject;
import com.brateria.vo.ingame.Defender;

import java.util.ArrayList;

import org.junit.Test;

public class AStarUtilityTest {

	private static TowerDefenseObject at(double x, double y) {
		return new TowerDefenseObject(new Position(x, y, 0), "o");
	}

	private static ArrayList<Position> route(AStarUtility util, TowerDefenseObject from, TowerDefenseObject to) {
		AStarNode end = util.setEndNode(to);
		util.getCloseList().clear();
		util.getOpenList().clear();
		util.setStartNode(from);
		util.calculateRoute();
		return util.getPath(util.getCloseList(), end);
	}

	@Test
	public void routeRunsFromStartToEndAroundAnOccupiedNodeWithoutCuttingItsCorners() {
		AStarUtility util = new AStarUtility();
		util.createMap(200, 200);
		// (105, 95) blocks the node at (100, 100), the point the checks below call blocked.
		util.setOccupiedNode(at(105, 95));

		ArrayList<Position> path = route(util, at(0, 100), at(200, 100));

		assertEquals(new Position(0, 100, 0), path.get(0));
		assertEquals(new Position(200, 100, 0), path.get(path.size() - 1));
		Position blocked = new Position(100, 100, 0);
		for (int k = 1; k < path.size(); k++) {
			Position a = path.get(k - 1);
			Position b = path.get(k);
			assertTrue(Math.abs(b.getX() - a.getX()) <= 50 && Math.abs(b.getY() - a.getY()) <= 50);
			assertFalse(b.equals(blocked));
			// a diagonal step has both orthogonal neighbours free
			assertFalse(new Position(a.getX(), b.getY(), 0).equals(blocked));
			assertFalse(new Position(b.getX(), a.getY(), 0).equals(blocked));
		}
		// Going around the blocked node takes four steps, for example (0, 100), (50, 50), (100,
		// 50), (150, 50), (200, 100).
		assertEquals(5, path.size());
	}

	@Test
	public void endThatCannotBeReachedGivesAnEmptyPath() {
		AStarUtility util = new AStarUtility();
		util.createMap(100, 100);
		util.setOccupiedNode(at(50, 0));
		util.setOccupiedNode(at(50, 50));
		// A full column at x 50, covering y 0, 50 and 100, cuts the 100 by 100 grid in two.
		util.setOccupiedNode(at(50, 100));

		// An unreachable end gives an empty list, not null.
		assertTrue(route(util, at(0, 0), at(100, 100)).isEmpty());
	}

	@Test
	public void unitBetweenGridPointsStartsWhereItStandsAndArrivesAtTheEnd() {
		AStarUtility util = new AStarUtility();
		util.createMap(300, 300);
		Defender unit = new Defender(new Position(120, 60, 0), "defender");

		ArrayList<Position> path = route(util, unit, at(250, 250));

		assertEquals(new Position(120, 60, 0), path.get(0));
		// A start between grid points is kept as the first point, and the route then joins the
		// grid at (100, 50).
		assertEquals(new Position(100, 50, 0), path.get(1));
		unit.setSpeed(10);
		unit.setList(path);
		unit.init();
		// The cap of 100 steps ends the loop if the unit never arrives; at speed 10 the route
		// needs fewer steps than that.
		for (int step = 0; step < 100 && unit.getTo() != null; step++) {
			unit.followPath();
		}
		assertNull(unit.getTo());
		assertEquals(new Position(250, 250, 0), unit.getLocation());
	}
}
