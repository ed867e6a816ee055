package com.brateria.utility;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import com.brateria.opengl.mesh.GameBoardPlane;
import com.brateria.opengl.mesh.Plane;
import com.brateria.vo.GameManagerVO;
import com.brateria.vo.Position;
import com.brateria.vo.TowerDefenseObject;
import com.brateria.vo.ingame.Base;
import com.brateria.vo.ingame.GameBoard;
import com.brateria.vo.ingame.MultiObstacleVO;
import com.brateria.vo.ingame.Wall;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

import min3d.Shared;
import min3d.animation.AnimationObject3d;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Loaders for models, textures and levels, and the geometry helpers of the meshes. The renderer
 * hands in its GL10 with setGl before any texture loads.
 */
public class OpenGLUtility {

	private static GL10 gl;

	public static void setGl(GL10 gl) {
		OpenGLUtility.gl = gl;
	}

	/**
	 * Heading in degrees, counter-clockwise from the x axis, from one point towards the next.
	 */
	public static double getAngle(Position from, Position to) {
		return Math.toDegrees(Math.atan2(to.getY() - from.getY(), to.getX() - from.getX()));
	}

	/**
	 * The column-major matrix that projects geometry onto the plane (a, b, c, d) as seen from the
	 * light (x, y, z, w): the planar shadow.
	 */
	public static float[] shadowmatrix(float[] plane, float[] light) {
		float dot = plane[0] * light[0] + plane[1] * light[1] + plane[2] * light[2] + plane[3] * light[3];
		float[] m = new float[16];
		for (int col = 0; col < 4; col++) {
			for (int row = 0; row < 4; row++) {
				m[col * 4 + row] = (row == col ? dot : 0) - light[row] * plane[col];
			}
		}
		return m;
	}

	/**
	 * Reads the MD2 model of a raw resource, named as "package:raw/name".
	 */
	public static AnimationObject3d loadMD2(String resourceName) {
		Resources res = Shared.context().getResources();
		int id = res.getIdentifier(resourceName, null, null);
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		try (InputStream in = res.openRawResource(id)) {
			byte[] chunk = new byte[4096];
			for (int n = in.read(chunk); n > 0; n = in.read(chunk)) {
				data.write(chunk, 0, n);
			}
		} catch (IOException e) {
			throw new RuntimeException("Cannot read model " + resourceName, e);
		}
		return parseMD2(ByteBuffer.wrap(data.toByteArray()).order(ByteOrder.LITTLE_ENDIAN));
	}

	/**
	 * MD2 is little-endian: a header of 17 ints ("IDP2", version 8, skin size, frame size, counts,
	 * offsets), then texture coordinates (two shorts each), triangles (three vertex and three
	 * texture-coordinate indices, shorts) and frames (scale and translate, three floats each, a
	 * 16-byte name, then per vertex three packed unsigned bytes and a normal index). Each triangle
	 * corner becomes its own vertex; the normals are each frame's flat triangle normals.
	 */
	private static AnimationObject3d parseMD2(ByteBuffer b) {
		int skinWidth = b.getInt(8);
		int skinHeight = b.getInt(12);
		int frameSize = b.getInt(16);
		int numTris = b.getInt(32);
		int numFrames = b.getInt(40);
		int ofsSt = b.getInt(48);
		int ofsTris = b.getInt(52);
		int ofsFrames = b.getInt(56);

		int corners = numTris * 3;
		short[] indices = new short[corners];
		int[] cornerVertex = new int[corners];
		float[] uvs = new float[corners * 2];
		for (int c = 0; c < corners; c++) {
			int tri = ofsTris + (c / 3) * 12;
			indices[c] = (short) c;
			cornerVertex[c] = b.getShort(tri + (c % 3) * 2) & 0xFFFF;
			int st = ofsSt + (b.getShort(tri + 6 + (c % 3) * 2) & 0xFFFF) * 4;
			uvs[c * 2] = b.getShort(st) / (float) skinWidth;
			uvs[c * 2 + 1] = b.getShort(st + 2) / (float) skinHeight;
		}

		float[][] framePoints = new float[numFrames][corners * 3];
		float[][] frameNormals = new float[numFrames][corners * 3];
		for (int f = 0; f < numFrames; f++) {
			int frame = ofsFrames + f * frameSize;
			float[] points = framePoints[f];
			for (int c = 0; c < corners; c++) {
				int vertex = frame + 40 + cornerVertex[c] * 4;
				for (int axis = 0; axis < 3; axis++) {
					points[c * 3 + axis] = (b.get(vertex + axis) & 0xFF) * b.getFloat(frame + axis * 4)
							+ b.getFloat(frame + 12 + axis * 4);
				}
			}
			flatNormals(points, frameNormals[f]);
		}
		return new AnimationObject3d(indices, uvs, framePoints, frameNormals);
	}

	/**
	 * Gives the three corners of each triangle its unit normal, (b - a) x (c - a).
	 */
	private static void flatNormals(float[] points, float[] normals) {
		for (int t = 0; t < points.length; t += 9) {
			float ux = points[t + 3] - points[t], uy = points[t + 4] - points[t + 1], uz = points[t + 5] - points[t + 2];
			float vx = points[t + 6] - points[t], vy = points[t + 7] - points[t + 1], vz = points[t + 8] - points[t + 2];
			float nx = uy * vz - uz * vy;
			float ny = uz * vx - ux * vz;
			float nz = ux * vy - uy * vx;
			float length = (float) Math.sqrt(nx * nx + ny * ny + nz * nz);
			for (int corner = 0; corner < 9; corner += 3) {
				normals[t + corner] = nx / length;
				normals[t + corner + 1] = ny / length;
				normals[t + corner + 2] = nz / length;
			}
		}
	}

	/**
	 * A clamped GL texture of the drawable; returns its GL id.
	 */
	public static int loadTexture(int resourceId) {
		return createTexture(resourceId, GL10.GL_CLAMP_TO_EDGE);
	}

	/**
	 * A repeating GL texture of the drawable, for the tiled floor; returns its GL id.
	 */
	public static int loadGLTexture(int resourceId) {
		return createTexture(resourceId, GL10.GL_REPEAT);
	}

	/**
	 * Decodes the drawable, uploads it to a new GL texture with linear filters and the given wrap,
	 * and frees the bitmap.
	 */
	private static int createTexture(int resourceId, int wrap) {
		Bitmap bitmap = BitmapFactory.decodeResource(Shared.context().getResources(), resourceId);
		int[] ids = new int[1];
		gl.glGenTextures(1, ids, 0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, ids[0]);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, wrap);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, wrap);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		bitmap.recycle();
		return ids[0];
	}

	/**
	 * Reads the level resource of vo.getLevelMap() into the level fields of vo, then builds the
	 * scene and the attack routes with vo.mapInfo().
	 */
	public static void parseLevelDetails(GameManagerVO vo) {
		ArrayList<Plane> squares = new ArrayList<Plane>();
		ArrayList<Plane> rectangles = new ArrayList<Plane>();
		ArrayList<Wall> walls = new ArrayList<Wall>();
		ArrayList<Position> obstacles = new ArrayList<Position>();
		ArrayList<MultiObstacleVO> multiObstacles = new ArrayList<MultiObstacleVO>();
		ArrayList<Position> launchLocations = new ArrayList<Position>();
		HashMap<String, ArrayList<Position>> attacks = new HashMap<String, ArrayList<Position>>();
		HashMap<String, Position> rises = new HashMap<String, Position>();
		for (String side : new String[] { "north", "west", "east", "south" }) {
			attacks.put(side, new ArrayList<Position>());
		}
		XmlResourceParser parser = Shared.context().getResources().getXml(vo.getLevelMap());
		try {
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event != XmlPullParser.START_TAG) {
					continue;
				}
				String tag = parser.getName();
				if (tag.equals("board")) {
					int width = parser.getAttributeIntValue(null, "width", 0);
					int height = parser.getAttributeIntValue(null, "height", 0);
					vo.setLevelGameboard(new GameBoard(width, height));
					GameBoardPlane plane = new GameBoardPlane(width, height, 50);
					plane.setTextureId(vo.textureFinder(parser.getAttributeValue(null, "texture")));
					vo.setLevelGameBoardPlane(plane);
				} else if (tag.equals("base")) {
					Base base = new Base(position(parser), parser.getAttributeValue(null, "name"));
					describe(base, parser);
					base.setDestination(new Position(base.getLocation()));
					vo.setLevelBase(base);
				} else if (tag.equals("basecamp")) {
					Wall baseCamp = new Wall(position(parser), parser.getAttributeValue(null, "name"));
					describe(baseCamp, parser);
					vo.setLevelBaseCamp(baseCamp);
				} else if (tag.equals("square") || tag.equals("rectangle")) {
					Plane p = new Plane(parser.getAttributeIntValue(null, "width", 50),
							parser.getAttributeIntValue(null, "height", 50), 1, 1);
					p.x = parser.getAttributeIntValue(null, "x", 0);
					p.y = parser.getAttributeIntValue(null, "y", 0);
					p.setTextureName(parser.getAttributeValue(null, "texture"));
					p.setOverlayTextureName(parser.getAttributeValue(null, "overlay"));
					(tag.equals("square") ? squares : rectangles).add(p);
				} else if (tag.equals("wall")) {
					Wall wall = new Wall(position(parser), null);
					describe(wall, parser);
					walls.add(wall);
				} else if (tag.equals("obstacle")) {
					obstacles.add(position(parser));
				} else if (tag.equals("multiobstacle")) {
					multiObstacles.add(new MultiObstacleVO(parser.getAttributeIntValue(null, "ia", 0),
							parser.getAttributeIntValue(null, "ib", 0), parser.getAttributeIntValue(null, "ja", 0),
							parser.getAttributeIntValue(null, "jb", 0)));
				} else if (tag.equals("launch")) {
					Position p = position(parser);
					attacks.get(parser.getAttributeValue(null, "side")).add(p);
					launchLocations.add(p);
				} else if (tag.equals("rise")) {
					rises.put(parser.getAttributeValue(null, "side"), position(parser));
				}
			}
		} catch (XmlPullParserException | IOException e) {
			throw new RuntimeException("cannot read level " + vo.getLevelMap(), e);
		} finally {
			parser.close();
		}
		vo.setLevelSquares(squares);
		vo.setLevelRectangles(rectangles);
		vo.setLevelWalls(walls);
		vo.setLevelObstacles(obstacles);
		vo.setLevelMultiObstacles(multiObstacles);
		vo.setLevelLaunchLocations(launchLocations);
		vo.setNorthAttack(attacks.get("north"));
		vo.setWestAttack(attacks.get("west"));
		vo.setEastAttack(attacks.get("east"));
		vo.setSouthAttack(attacks.get("south"));
		vo.setRiseLocationNorth(rises.get("north"));
		vo.setRiseLocationEast(rises.get("east"));
		vo.setRiseLocationWest(rises.get("west"));
		vo.setRiseLocationSouth(rises.get("south"));
		vo.mapInfo();
	}

	private static Position position(XmlResourceParser parser) {
		return new Position(parser.getAttributeIntValue(null, "x", 0), parser.getAttributeIntValue(null, "y", 0),
				parser.getAttributeIntValue(null, "z", 0));
	}

	private static void describe(TowerDefenseObject object, XmlResourceParser parser) {
		object.setModelName(parser.getAttributeValue(null, "model"));
		object.setTextureName(parser.getAttributeValue(null, "texture"));
		object.setHealth(parser.getAttributeIntValue(null, "health", 0));
	}
}
