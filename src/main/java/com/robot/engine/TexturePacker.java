/*
 * Packs image files into one RGBA8888 pixmap in shelves and records each image's x, y, width and
 * height in region. Call a newTextureRegion variant with the image count first, then addTexture
 * for each file, then getAtlasTexture, getRegion or writeRegionToFile. Images are placed left to
 * right with a one-pixel gap. When a row runs out of width, a new shelf starts below the row's
 * tallest image; when the atlas runs out of height, it grows and the add is retried.
 */
package com.robot.engine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;

public class TexturePacker {
	
	public TexturePacker(){
		this.start = 256;
	}
	
	public void newTextureRegion(int ammount){
		this.currAmount = 0;
		this.region = new int[ammount][4];
		this.currWidth = 0;
		this.currHeight = 0;
		this.currMaxHeight = 0;
		this.textureHeight = this.start;
		// The atlas starts four times as wide as it is tall, so 256 high gives 1024 wide.
		this.textureWidth = this.textureHeight * 2 * 2;
		this.result = new Pixmap(textureWidth, textureHeight, Pixmap.Format.RGBA8888);
		this.tempMap = new Pixmap(textureWidth, textureHeight, Pixmap.Format.RGBA8888);
	}
	public void newTextureRegion(int ammount, int size){
		this.currAmount = 0;
		this.region = new int[ammount][4];
		this.currWidth = 0;
		this.currHeight = 0;
		this.currMaxHeight = 0;
		this.textureHeight = size;
		this.textureWidth = this.textureHeight * 2 * 2;
		this.result = new Pixmap(textureWidth, textureHeight, Pixmap.Format.RGBA8888);
		this.tempMap = new Pixmap(textureWidth, textureHeight, Pixmap.Format.RGBA8888);
	}
	public void newTextureRegion(int ammount, int w, int h){
		this.currAmount = 0;
		this.region = new int[ammount][4];
		this.currWidth = 0;
		this.currHeight = 0;
		this.currMaxHeight = 0;
		this.textureHeight = h;
		this.textureWidth = w;
		this.result = new Pixmap(textureWidth, textureHeight, Pixmap.Format.RGBA8888);
		this.tempMap = new Pixmap(textureWidth, textureHeight, Pixmap.Format.RGBA8888);
	}
	
	public void addTexture(String texname){
		// Blending None makes drawPixel copy pixels, alpha included, instead of mixing them.
		Pixmap.setFilter(Pixmap.Filter.BiLinear);
		Pixmap.setBlending(Pixmap.Blending.None);
		Pixmap addTex = new Pixmap(Gdx.files.internal(texname));
		this.tempMap.dispose();
		this.tempMap = new Pixmap(this.textureWidth, this.textureHeight, Pixmap.Format.RGBA8888);
		
		// The current atlas is copied first so it can be restored into a larger pixmap if the
		// image does not fit.
		this.pixmapToTemp(this.result);
		if((addTex.getWidth() + this.currWidth <= this.textureWidth) &&
		   (addTex.getHeight() + this.currHeight <= this.textureHeight)){
			// ammount sets the array size, so adding more images than that fails here.
			region[this.currAmount][0] = this.currWidth;
			region[this.currAmount][1] = this.currHeight;
			region[this.currAmount][2] = addTex.getWidth();
			region[this.currAmount][3] = addTex.getHeight();
			
			this.addPixmapToResult(addTex, this.currWidth, this.currHeight);
			
			this.currAmount++;
			this.currWidth += addTex.getWidth() + 1;
			if(currMaxHeight < addTex.getHeight()) currMaxHeight = addTex.getHeight();
		}else{
			if(addTex.getHeight() + this.currHeight > this.textureHeight){
				// Height doubles, and width is reset to four times the old height unless it
				// already equals that. For example, 1024×256 becomes 1024×512, then 2048×1024.
				if((this.textureWidth / 2) / 2 != this.textureHeight)
					this.textureWidth = this.textureHeight * 2 * 2;
				this.textureHeight *= 2;
				this.result.dispose();
				this.result = new Pixmap(this.textureWidth, this.textureHeight, Pixmap.Format.RGBA8888);
				this.addPixmapToResult(tempMap, 0, 0);
				// The retry reloads the file and places it at the same cursor in the larger atlas.
				addTexture(texname);
			}else{
				this.currHeight += this.currMaxHeight + 1;
				this.currMaxHeight = 0;
				this.currWidth = 0;
				addTexture(texname);
			}
		}
		addTex.dispose();
	}
	
	/**
	 * Each call builds a new Texture from the pixmap.
	 */
	public Texture getAtlasTexture(){
		return new Texture(this.result);
	}
	
	public int[][] getRegion(){
		return this.region;
	}
	
	private void addPixmapToResult(Pixmap what, int x, int y){
		for(int yP = y; yP < what.getHeight() + y; yP++)
			for(int xP = x; xP < what.getWidth() + x; xP++){
				result.drawPixel(xP, yP, what.getPixel(xP - x, yP - y));
				
			}
	}
	
	private void pixmapToTemp(Pixmap what){
		for(int yP = 0; yP < tempMap.getHeight(); yP++)
			for(int xP = 0; xP < tempMap.getWidth(); xP++)
				tempMap.drawPixel(xP, yP, what.getPixel(xP, yP));
	}
	
	public void writeRegionToFile(String file){
		FileHandle file_reg = Gdx.files.local(file + "region.txt");
		if(file_reg.exists()) file_reg.delete();
		
		// Writes one x:y:w:h line per slot, appended after any old file is deleted; unused slots
		// write zeros.
		for(int i = 0; i < region.length; i++)
			file_reg.writeString( region[i][0] + ":" +region[i][1] + ":" +region[i][2] + ":" +region[i][3] + "\r\n", true );
	}
	
	private int textureWidth;
	private int textureHeight;
	private int currWidth;
	private int currHeight;
	private int currMaxHeight;
	private int currAmount;
	private int[][] region;
	private final int start;
	private Pixmap tempMap, result;

}
