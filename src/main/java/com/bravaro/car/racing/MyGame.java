/*
 * Root libGDX game: create loads the loading-screen graphics, asks the platform for an
 * interstitial, builds the shared batch and camera, then hands over to LoadingClass. dispose frees
 * Assets and the batch.
 */
package com.bravaro.car.racing;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.bravaro.car.racing.screen.LoadingClass;

public class MyGame extends Game {
	public static final int WIDTH=480;
	public static final int HEIGHT=800;
	
	public OrthographicCamera camera;
	public SpriteBatch batch;
	public ActionResolver actionResolver;
	
	public MyGame(ActionResolver ar){
		this.actionResolver=ar;
	}
	
	@Override
	public void create () {
		
		
		Assets.preLoading();
		actionResolver.loadAdmobInterstital();
      
		Gdx.app.log("inn", "MyGame oncreate");
		
		batch= new SpriteBatch();
		
		camera= new OrthographicCamera();
		// Y points up over a fixed 480x800 world, whatever the device's screen size.
		camera.setToOrtho(false,WIDTH,HEIGHT);
		this.setScreen(new LoadingClass(this));
	}
	
	@Override
	public void dispose()
	{
		super.dispose();
		Assets.dispose();
		batch.dispose();
		
	}
}
