/*
 * Static helpers for building libGDX buttons from image files, packing ints into big-endian bytes
 * and back, and downloading an image over HTTP into a TextureRegion. The background field is
 * shared game state that actors read while they act. DownloadTexture relies on download to fill a
 * fixed buffer, then decodes and pads the image.
 */
package com.jaldabex.robirds;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.StreamUtils;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class JaldabexUtils {
	
	/**
	 * Must be assigned before any actor whose act reads scrollSpeed from it runs.
	 */
	public static ParallaxBackground background;
	
	/**
	 * Each call loads the image into a fresh Skin; the up, down and over states are the same
	 * picture tinted white, gray and light gray.
	 */
	public static TextButton CreateTextButton(String fileName, String buttonTitle, BitmapFont font) {
		Skin skin = new Skin();
		skin.add("buttonimage", new Texture(Gdx.files.internal(fileName)));
		TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
	    textButtonStyle.up = skin.newDrawable("buttonimage", Color.WHITE);
	    textButtonStyle.down = skin.newDrawable("buttonimage", Color.GRAY);
	    textButtonStyle.over = skin.newDrawable("buttonimage", Color.LIGHT_GRAY);
	    textButtonStyle.font = font;
	    textButtonStyle.fontColor = Color.ORANGE;
	    return new TextButton(buttonTitle, textButtonStyle);
	}
	
	public static ImageButton CreateImageButton(String fileName) {
		Skin skin = new Skin();
		skin.add("buttonimage", new Texture(Gdx.files.internal(fileName)));
		ImageButton.ImageButtonStyle imageButtonStyle = new ImageButton.ImageButtonStyle();
		imageButtonStyle.up = skin.newDrawable("buttonimage", Color.WHITE);
		imageButtonStyle.down = skin.newDrawable("buttonimage", Color.GRAY);
		imageButtonStyle.over = skin.newDrawable("buttonimage", Color.LIGHT_GRAY);
		return new ImageButton(imageButtonStyle);
	}
	
	/**
	 * Unchecked states show the on image and checked shows the off image, so a checked button
	 * means the option is off.
	 */
	public static ImageButton CreateCheckButton(String fileNameCheckOn, String fileNameCheckOff) {
		Skin skin = new Skin();
		skin.add("buttoncheckon", new Texture(Gdx.files.internal(fileNameCheckOn)));
		skin.add("buttoncheckoff", new Texture(Gdx.files.internal(fileNameCheckOff)));
		ImageButton.ImageButtonStyle imageButtonStyle = new ImageButton.ImageButtonStyle();
		imageButtonStyle.disabled = skin.newDrawable("buttoncheckon", Color.WHITE);
		imageButtonStyle.checked = skin.newDrawable("buttoncheckoff", Color.WHITE);
		imageButtonStyle.up = skin.newDrawable("buttoncheckon", Color.WHITE);
		imageButtonStyle.down = skin.newDrawable("buttoncheckon", Color.GRAY);
		imageButtonStyle.over = skin.newDrawable("buttoncheckon", Color.LIGHT_GRAY);
		return new ImageButton(imageButtonStyle);
	}
	
	public static int byteArrayToInt(byte[] b) {
		// Big-endian: b[0] is the high byte. The & 0xFF stops sign extension, since byte -1 would
		// otherwise widen to all ones; {0, 0, 1, 2} gives 256 + 2 = 258. Needs at least four
		// bytes.
		return b[3] & 0xFF | (b[2] & 0xFF) << 8 | (b[1] & 0xFF) << 16 | (b[0] & 0xFF) << 24;
	}

	/**
	 * Inverse of byteArrayToInt: 258 gives {0, 0, 1, 2}.
	 */
	public static byte[] intToByteArray(int a) {
		return new byte[] {
				(byte) ((a >> 24) & 0xFF), 
				(byte) ((a >> 16) & 0xFF), 
				(byte) ((a >> 8) & 0xFF), 
				(byte) (a & 0xFF)
		};
	}
	
	/**
	 * Fills content from index 0 and returns the number of bytes read. It returns 0 on any
	 * exception, and when the image is larger than content.
	 */
	private static int download(byte[] content, String imageURL)
	{
		InputStream is = null;
		
		try{
			URLConnection urlConn = new URL(imageURL).openConnection();   
			urlConn.setDoInput(true);  
			urlConn.setDoOutput(false);  
			urlConn.setUseCaches(true);
			urlConn.connect();   
			is = urlConn.getInputStream();
			int offset = 0;
			int len = 0;  
			// A full buffer stops the loop, since reads of zero bytes return 0 and never -1
			while( offset < content.length && ( len = is.read( content, offset, content.length - offset ) ) != -1 ) {
				offset += len;
		    }  
			// An image that does not fit counts as a failed download
			if( offset == content.length && is.read() != -1 ) {
				return 0;
			}
			
			// return actual number of read bytes
			return offset;
		}catch (Exception e)  {
			// Download failed, report no bytes read
		} finally{
			if(is!=null)
			{
				StreamUtils.closeQuietly(is);
			}
		}
		
		return 0;
	}
	
	public static TextureRegion DownloadTexture(String url)
	{
		TextureRegion region = null;
		// The 200 KB buffer caps the image size; larger images make download return 0 and the
		// result null.
		byte[] bytes = new byte[200*1024];
		
		int numBytes = download(bytes, url);
		// Zero bytes means failure, and region stays null, so callers must check for null.
		if(numBytes != 0)
		{
			Pixmap pixmap = new Pixmap(bytes, 0, numBytes);
			int width = pixmap.getWidth();
			int height = pixmap.getHeight();
			// Copy into a power-of-two sized pixmap and keep the original size in the region
			int powerOfTwoWidth = MathUtils.nextPowerOfTwo(width);
			// For example 100 by 60 pixels gives a 128 by 64 pixmap, while the region still covers
			// only 100 by 60.
			int powerOfTwoHeight = MathUtils.nextPowerOfTwo(height);
			Pixmap temp = new Pixmap(powerOfTwoWidth, powerOfTwoHeight, pixmap.getFormat());
			temp.drawPixmap(pixmap, 0, 0, 0, 0, width, height);
			pixmap.dispose();
			region = new TextureRegion(new Texture(temp), 0, 0, width, height);
			// Safe to free here because the Texture has already uploaded the pixels from temp.
			temp.dispose();
		}
		
		return region;
	}
	
}
