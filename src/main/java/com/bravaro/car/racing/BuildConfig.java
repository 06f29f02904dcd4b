package com.bravaro.car.racing;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
