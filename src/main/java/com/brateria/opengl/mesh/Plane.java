package com.brateria.opengl.mesh;

/**
 * A flat grid of width x height. Level squares name their texture and overlay, which mapInfo
 * resolves to texture ids.
 */
public class Plane extends Background1 {

	private String textureName;
	private String overlayTextureName;

	public Plane(float width, float height, int widthSegments, int heightSegments) {
		super(width, height, widthSegments, heightSegments);
	}

	public String getTextureName() {
		return textureName;
	}

	public void setTextureName(String textureName) {
		this.textureName = textureName;
	}

	public String getOverlayTextureName() {
		return overlayTextureName;
	}

	public void setOverlayTextureName(String overlayTextureName) {
		this.overlayTextureName = overlayTextureName;
	}
}
