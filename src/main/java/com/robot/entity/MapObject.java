/*
 * Loads object types from config/object.txt and places map objects as Box2D bodies with matching
 * textures, then keeps each sprite aligned with its body. init must run first to fill the path and
 * size tables. initObject appends one entry to each parallel array, so index i refers to the same
 * object in every array. updateSpeed copies body positions and angles into the draw arrays, and
 * draw renders them through the camera values from updatescale.
 */
package com.robot.entity;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.utils.Array;
import com.robot.box2D.UData;
import com.robot.gamestate.GameStateManager;

public class MapObject {

	private FileHandle handle;
	private String[] temp, temp2;
	private int lineParity = 0;
	private Array<String> objectpath = new Array<String>();
	/**
	 * Flattened size table holding four integers per object type: the first two size the physics
	 * box, and the last two are halved to offset the sprite from the body center.
	 */
	private Array<String> objectconf = new Array<String>();
	private Array<Float> angle = new Array<Float>();
	private Array<Texture> objecttexture = new Array<Texture>();
	private Array<Float> objX = new Array<Float>();
	private Array<Float> objY = new Array<Float>();
	private Array<Body> objUI = new Array<Body>();
	private Array<Integer> objectID = new Array<Integer>();
	private float cameraX = 0;
	private float cameraY = 0;
	private float currscale = 0;
	private GameStateManager gsm;
	
	public MapObject(GameStateManager manager) {
		gsm = manager;
		
	}

	/**
	 * Disposes the previous textures before the arrays are replaced, so calling init again
	 * releases them.
	 */
	public void init(){
		for (int index = 0; index < objecttexture.size; index++) {
			objecttexture.get(index).dispose();
		}
		angle = new Array<Float>();
		objecttexture = new Array<Texture>();
		objectID = new Array<Integer>();
		objX = new Array<Float>();
		objY = new Array<Float>();
		objUI = new Array<Body>();
		objectpath = new Array<String>();
		objectconf = new Array<String>();
		handle = Gdx.files.internal("config/object.txt");
		if (handle.exists()) {
			// Splits on CRLF, so the file needs Windows line endings for each line to be read
			// separately.
			temp = handle.readString().split("\r\n");
		}
		// lines alternate: texture path, then size values separated by ':'
		for (int index = 0; index < temp.length; index++) {
			if (lineParity == 0) {
				objectpath.add(temp[index]);
				lineParity = 1;
			} else {
				lineParity = 0;
				temp2 = temp[index].split(":");
				for (int index2 = 0; index2 < temp2.length; index2++) {
					objectconf.add(temp2[index2]);
				}
			}
		}
	}
	
	public void initObject(int objID, float x, float y, float objAngle){
		objX.add(x);
		objY.add(y);
		angle.add(objAngle);
		objectID.add(objID);
		// objID is 1-based: ID 1 uses the first path and size entries 0-3, and ID 2 uses entries
		// 4-7.
		Texture objtex = new Texture(objectpath.get(objID - 1));
		objecttexture.add(objtex);
		BodyDef objDef = new BodyDef();
		short cat;int armor;
		// Types 1 and 7 become static bodies in category 8 with armor 10000; every other type is
		// dynamic, in category 16, with armor 1.
		if (objID ==1 || objID ==7) {
			objDef.type = BodyDef.BodyType.StaticBody;
			cat = 8;
			armor = 10000;
		} else {
			objDef.type = BodyDef.BodyType.DynamicBody;
			cat = 16;
			armor = 1;
		}
		objDef.position.set(x / 500, y / 500);
		Body object = gsm.bD.getWorld().createBody(objDef);
		PolygonShape rect = new PolygonShape();
		FixtureDef objFixt = new FixtureDef();
		// setAsBox takes half-extents, and dividing by 1000 is half of the 500 scale, so the
		// config values are full pixel sizes; a value of 100 gives a half-extent of 0.1, which is
		// 100 px across.
		rect.setAsBox(Integer.parseInt(objectconf.get(objID * 4 - 4)) / 1000f,
				Integer.parseInt(objectconf.get(objID * 4 - 3)) / 1000f);
		objFixt.filter.categoryBits = cat;
		objFixt.filter.maskBits = -1;
		objFixt.shape = rect;
		objFixt.density = 10f;
		objFixt.friction = 0.3f;
		objFixt.restitution = 0.1f;
		object.createFixture(objFixt);
		// Fixture and body each get a UData, but only the body's copy receives the armor value.
		object.getFixtureList().get(0).setUserData(new UData());
		object.setUserData(new UData());
		UData tUD = (UData) object.getUserData();
		tUD.armor = armor;
		objUI.add(object);
	}
	
	public void update(float delta) {
		
	}
	public void updateSpeed() {
		for (int index = 0; index < objUI.size; index++) {
			// Converts the body center back into the sprite's lower-left corner; until this runs,
			// draw uses the raw x and y passed to initObject.
			objX.set(index, (objUI.get(index).getPosition().x * 500)
					- Integer.parseInt(objectconf.get(objectID.get(index) * 4 - 2))
					/ 2);
			objY.set(index, (objUI.get(index).getPosition().y * 500)
					- Integer.parseInt(objectconf.get(objectID.get(index) * 4 - 1))
					/ 2);
			angle.set(index, objUI.get(index).getAngle() * 57.295776f);
		}
	}

	public void updatescale(float cx, float cy, float cs) {
		cameraX = cx;
		cameraY = cy;
		currscale = cs;
	}

	public void draw3(SpriteBatch batch, Texture image, float x, float y,
			float rotation, int originX, int originY) {
		image.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		batch.draw(image, x * currscale - cameraX,
				y * currscale - cameraY, originX * currscale,
				originY * currscale, image.getWidth() * currscale,
				image.getHeight() * currscale, 1, 1, rotation, 0, 0,
				image.getWidth(), image.getHeight(), false,
				false);
	}

	public void draw(SpriteBatch batch) {
		// An origin at half the texture size makes the sprite rotate around its center, matching
		// the body.
		for (int index = 0; index < objUI.size; index++) {
			draw3(batch, objecttexture.get(index), objX.get(index),
					objY.get(index), angle.get(index),
					objecttexture.get(index).getWidth() / 2, objecttexture.get(index).getHeight() / 2);
		}
	}

}
