package com.bravaro.car.racing;

public class Constants {
	
	//road sides
	public static final float ROAD_LEFT_SIDE=85f;
	public static final float ROAD_RIGHT_SIDE=395f;

	
	//set up music and sound
	public static boolean soundEnabled = true;
	public static boolean MusicEnabled = true;
	
	//game states
	public static int GAME_STATE=2;
	public static final int GAME_STATE_PAUSE=1;
	public static final int GAME_STATE_RUNNING=2;
	public static final int GAME_STATE_GAMEOVER=3;
	
	//scoreCurrent stage score
	public static int SCORE=0;
	
	//current players life
	public static int LIFE=3;
	
	//stage constants
	
	public static int stageCount=1; // this is to reach the final stage
	/**
	 * stageCount is compared against these stage numbers, which run from 1 to 5.
	 */
	public static final int STAGE1=1;
	public static final int STAGE2=2;
	public static final int STAGE3=3;
	public static final int STAGE4=4;
	public static final int STAGE5=5;
	
	public static boolean stageComplete=false;
	public static boolean stageCongratulation=false;
	//the stage in which player is playing
	public static int STAGE=1;
	//final destination distance to towards target
	
	public static float finalDistance=90000.0f;

}
