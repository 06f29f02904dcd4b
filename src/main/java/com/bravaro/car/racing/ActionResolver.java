package com.bravaro.car.racing;

/**
 * This interface defines all the methods to be implemented.
 * The methods written here are implemented by enclosing class 
 * in the android module.
 *
 */

public interface ActionResolver {
	/**
	 * Game code calls these; the Android launcher runs each on the UI thread.
	 */
	public void ShowBannerView();
	public void removeBannerView();
	public void loadAdmobInterstital();
	public void showChartboostAd();
	public void showOrLoadInterstital();
}
